/*
 * Instagram create form: the create button is enabled only while the field holds text, and its
 * clicks go to a ClickHandler rather than the ClickDispatcher used by the Facebook form.
 */
package com.telvoza.tool.ui.type

import androidx.fragment.app.activityViewModels
import base.BaseBindingFragment
import app.tool.click.ClickHandler
import com.telvoza.tool.vm.CreateViewModel
import app.binding.FragmentInstagramBinding

class InstagramFragment : BaseBindingFragment<FragmentInstagramBinding>() {
    /**
     * Shared with the host activity; a field of type Lazy, which the click listener reads.
     */
    @JvmField
    val createViewModel: Lazy<CreateViewModel> = activityViewModels()

    override fun initListeners() {
        binding.tvCreate.enableWhileFilled(binding.editText)

        binding.tvCreate.setOnClickListener(ClickHandler(this))
    }
}
