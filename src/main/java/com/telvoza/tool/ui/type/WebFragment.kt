/*
 * Gates a text field's create button on non-empty input and shows a clear icon while text is
 * present. Tapping the icon empties the field, and tapping the surrounding row focuses it. The
 * create tap goes to a ClickDispatcher built with this fragment.
 */
package com.telvoza.tool.ui.type

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.activityViewModels
import base.BaseBindingFragment
import app.tool.click.ClickDispatcher
import com.telvoza.tool.vm.CreateViewModel
import app.binding.WebBinding

class WebFragment : BaseBindingFragment<WebBinding>() {
    @JvmField
    val viewModel: Lazy<CreateViewModel> = activityViewModels()

    override fun initListeners() {
        // The watcher reacts only to later edits, so the starting state of the button is set here.
        binding.tvCreate.isEnabled = binding.editText.text.isNotEmpty()
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    if (it.isNotEmpty()) {
                        binding.tvCreate.isEnabled = true
                        binding.ivClose.visibility = View.VISIBLE
                    } else {
                        binding.tvCreate.isEnabled = false
                        binding.ivClose.visibility = View.INVISIBLE
                    }
                }
            }
        })

        binding.ivClose.setOnClickListener {
            // Clearing fires afterTextChanged with empty text, which disables create and hides
            // this icon.
            binding.editText.setText("")
        }

        binding.tvCreate.setOnClickListener(ClickDispatcher(this))

        binding.rlInput.setOnClickListener {
            binding.editText.requestFocus()
        }
    }

    override fun releaseBinding() {}
}
