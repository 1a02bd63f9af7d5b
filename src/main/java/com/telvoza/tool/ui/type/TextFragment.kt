/*
 * Plain text create form: create is enabled only while the field holds text, and its clicks go to
 * a ClickHandler built on this fragment, which holds the shared model as viewModel.
 */
package com.telvoza.tool.ui.type

import androidx.fragment.app.activityViewModels
import base.BaseBindingFragment
import app.tool.click.ClickHandler
import com.telvoza.tool.vm.CreateViewModel
import app.binding.FragmentTextBinding

class TextFragment : BaseBindingFragment<FragmentTextBinding>() {
    /**
     * Shared with the host activity; a field of type Lazy, which the click listener reads.
     */
    @JvmField
    val viewModel: Lazy<CreateViewModel> = activityViewModels()

    override fun initListeners() {
        binding.tvCreate.enableWhileFilled(binding.editText)

        binding.tvCreate.setOnClickListener(ClickHandler(this))
    }
}
