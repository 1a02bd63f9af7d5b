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

    /**
     * Every holder is a BindingViewHolder wrapping a VB binding. Subclasses' convert casts depend
     * on this.
     */
    override fun onCreateDefViewHolder(group: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(group.context)
        /**
         * Not attached to the parent here; the RecyclerView adds the root itself.
         */
        val binding = inflateBindingWithGeneric<VB>(inflater, group, false)
        return BindingViewHolder(binding)
    }
}
