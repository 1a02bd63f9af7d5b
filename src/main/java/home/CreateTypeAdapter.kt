/*
 * Binds each CreateType to a row. The title becomes text, the icon is loaded through Glide with a
 * cross-fade and center crop, and a selection mark appears only while selected is true.
 */
package home

import android.view.View
import app.binding.CreateViewItemBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class CreateTypeAdapter : BindingAdapter<CreateType, CreateViewItemBinding>() {

    override fun convert(holder: BaseViewHolder, item: CreateType) {
        // The cast holds because BindingAdapter creates every holder as a BindingViewHolder
        // wrapping a VB binding.
        val binding = (holder as BindingAdapter.BindingViewHolder).binding as CreateViewItemBinding
        binding.nameView.text = item.title
        val iconView = binding.ivItemIcon
        Glide.with(iconView).load(item.icon)
            .transition(DrawableTransitionOptions.withCrossFade())
            .transform(CenterCrop())
            .into(iconView)

        // INVISIBLE rather than GONE keeps the mark's space, so the row layout doesn't shift when
        // selection changes.
        binding.ivItemSelect.visibility = if (item.selected) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }
}
