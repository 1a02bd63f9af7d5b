package com.telvoza.tool.ui.type

import android.text.Editable
import android.text.TextWatcher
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
        // Create is enabled only while the field holds at least one character.
        binding.tvCreate.isEnabled = binding.editText.text.isNotEmpty()
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                binding.tvCreate.isEnabled = !s.isNullOrEmpty()
            }
        })

        binding.tvCreate.setOnClickListener(ClickHandler(this))
    }
}
