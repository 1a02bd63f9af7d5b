/*
 * Shows saved History records, giving each row the code type as title, the content on one line, a
 * type-specific icon and a selection mark. convert reads the adapter-wide editMode flag for every
 * row. setEditMode changes that flag, clears selections when leaving edit mode, and rebinds the
 * whole list.
 */
package home

import android.view.View
import app.binding.HistoryItemBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telvoza.tool.R
import com.telvoza.tool.room.History

class HistoryAdapter : BindingAdapter<History, HistoryItemBinding>() {
    @JvmField
    var editMode = false
    override fun convert(holder: BaseViewHolder, item: History) {
        val binding = (holder as BindingAdapter.BindingViewHolder).binding as HistoryItemBinding

        binding.tvTitle.text = item.codeType
        // Newlines become semicolons so multi-line content fits one row, e.g. "a\nb" shows as
        // "a;b".
        if (item.content.contains("\n")) {
            binding.tvContent.text =
                item.content.replace("\n", ";")
        } else {
            binding.tvContent.text = item.content
        }
        binding.ivItemSelect.setSelected(item.selected)

        // Visibility follows the adapter-wide flag, not the item, so a change of mode only shows
        // after every row is rebound.
        binding.ivItemSelect.visibility = if (editMode) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }

        val iconView = binding.ivItemIcon
        // The icon is chosen by exact, case-sensitive match on codeType. VCARD and MECARD share
        // one drawable, and a type not listed here loads no image in this method.
        if (item.codeType == "WEB") {
            Glide.with(iconView).load(R.drawable.history_webpage)
                .transition(DrawableTransitionOptions.withCrossFade())
                .transform(CenterCrop())
                .into(iconView)
        } else if (item.codeType == "VCARD") {
            Glide.with(iconView).load(R.drawable.history_vcard)
                .transition(DrawableTransitionOptions.withCrossFade())
                .transform(CenterCrop())
                .into(iconView)
        } else if (item.codeType == "MECARD") {
            Glide.with(iconView).load(R.drawable.history_vcard)
                .transition(DrawableTransitionOptions.withCrossFade())
                .transform(CenterCrop())
                .into(iconView)
        } else if (item.codeType == "PHONE") {
            Glide.with(iconView).load(R.drawable.history_phone)
                .transition(DrawableTransitionOptions.withCrossFade())
                .transform(CenterCrop())
                .into(iconView)
        } else if (item.codeType == "SMS") {
            Glide.with(iconView).load(R.drawable.history_sms)
                .transition(DrawableTransitionOptions.withCrossFade())
                .transform(CenterCrop())
                .into(iconView)
        } else if (item.codeType == "TEXT") {
            Glide.with(iconView).load(R.drawable.history_text)
                .transition(DrawableTransitionOptions.withCrossFade())
                .transform(CenterCrop())
                .into(iconView)
        } else if (item.codeType == "PRODUCT") {
            Glide.with(iconView).load(R.drawable.history_bar_code)
                .transition(DrawableTransitionOptions.withCrossFade())
                .transform(CenterCrop())
                .into(iconView)
        }
    }

    /**
     * Assigns the field directly. Leaving edit mode unselects every item in data, so entering it
     * again starts with nothing selected.
     */
    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
        if (!editMode) {
            for (item in data) {
                item.selected = false
            }
        }
        // Rebinds every row, since each one's mark visibility and selection may have changed.
        notifyDataSetChanged()
    }
}
