/*
 * Base class for the list adapters here. Each row is built from a generic view binding of type VB
 * rather than from a layout id. Each holder keeps that binding, so a subclass's convert can cast
 * it back to its concrete binding type.
 */
package home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import unnamed.inflateBindingWithGeneric

abstract class BindingAdapter<T, VB : ViewBinding>(layoutResId: Int = -1) :
    BaseQuickAdapter<T, BaseViewHolder>(layoutResId) {
    class BindingViewHolder(val binding: ViewBinding) :
        BaseViewHolder(binding.root)

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = inflateBindingWithGeneric<VB>(inflater, parent, false)
        return BindingViewHolder(binding)
    }
}
