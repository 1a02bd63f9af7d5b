/*
 * Enables the create button only while the text field holds text, with the create tap handed to a
 * ClickDispatcher built with this fragment; unlike the web screen, there is no clear icon or row
 * tap.
 */
package com.telvoza.tool.ui.type

import android.text.Editable
import android.text.TextWatcher
import androidx.fragment.app.activityViewModels
import base.BaseBindingFragment
import app.tool.click.ClickDispatcher
import com.telvoza.tool.vm.CreateViewModel
import app.binding.YoutubeBinding

class YoutubeFragment : BaseBindingFragment<YoutubeBinding>() {
    /**
     * activityViewModels scopes the model to the host activity, so other fragments of that
     * activity share the same instance.
     */
    @JvmField
    val viewModel: Lazy<CreateViewModel> = activityViewModels()

    override fun initListeners() {
        binding.tvCreate.isEnabled = binding.editText.text.isNotEmpty()
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A null Editable leaves the button as it was.
                s?.let {
                    if (it.isNotEmpty()) {
                        binding.tvCreate.isEnabled = true
                    } else {
                        binding.tvCreate.isEnabled = false
                    }
                }
            }
        })

        binding.tvCreate.setOnClickListener(ClickDispatcher(this))
    }

    override fun releaseBinding() {}
}
