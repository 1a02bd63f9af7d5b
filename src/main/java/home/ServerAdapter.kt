/*
 * Binds a Server row. It shows a flag image for the country code and styles the row by selection.
 * The first row gets a fastest-server label, and every other row gets the ping and alias.
 */
package home

import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telvoza.tool.R
import com.telvoza.tool.net.model.Server
import app.binding.ServerItemBinding
import util.FlagUtils

class ServerAdapter : BindingAdapter<Server, ServerItemBinding>() {
    override fun convert(holder: BaseViewHolder, item: Server) {
        val binding = (holder as BindingAdapter.BindingViewHolder).binding as ServerItemBinding
        val itemIcon = binding.itemIcon
        // Center crop runs first, then the corners are rounded with a 3-pixel radius.
        Glide.with(itemIcon).load(FlagUtils.getFlagUri(item.country_code))
            .transition(DrawableTransitionOptions.withCrossFade())
            .transform(CenterCrop(), RoundedCorners(3))
            .into(itemIcon)


        // Both the selection mark and the row background follow item.selected and are set on every
        // bind.
        binding.itemSelected.isSelected = item.selected
        if (item.selected) {
            binding.itemLayout.setBackgroundResource(R.drawable.shape_server_item_selected)
        } else {
            binding.itemLayout.setBackgroundResource(R.drawable.shape_server_item)
        }
        // Both branches set all three text views' visibility, so a recycled row never keeps the
        // other layout.
        if (holder.adapterPosition == 0) {
            binding.itemFastest.visibility = View.VISIBLE
            binding.itemDelay.visibility = View.GONE
            binding.itemName.visibility = View.GONE
            // For example, country_code "DE" and city "Berlin" give "Fastest Server-DE Berlin".
            binding.itemFastest.text = "${"Fastest Server-"}${item.country_code} ${item.city}"
        } else {
            binding.itemDelay.visibility = View.VISIBLE
            binding.itemName.visibility = View.VISIBLE
            binding.itemFastest.visibility = View.GONE
            // With a ping of 48 this reads "Time delay: 48ms".
            binding.itemDelay.text = "${"Time delay: "}${item.ping.toInt()}${"ms"}"
            binding.itemName.text = "${item.alias}"
        }
    }
}
