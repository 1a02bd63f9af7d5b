package com.telvoza.tool.ui

import android.graphics.Color
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import base.BaseActivity
import app.binding.PrivacyBinding
import app.tool.click.ClickHandler
import com.telvoza.tool.R
import listeners.PrivacyCloseListener
import app.ui.PrivacyPolicySpan
import kotlin.system.exitProcess

class PrivacyActivity : BaseActivity<PrivacyBinding>() {

    /**
     * Finishing every tracked activity before exiting leaves nothing running when the user
     * declines by going back.
     */
    override fun onBackPressed() {
        ActivityStack.finishAll()
        exitProcess(0)
    }

    override fun initView() {
        val content = getString(R.string.privacy_content)
        val spannable = SpannableString(content)
        // the link text sits just before the last character of the content
        spannable.setSpan(UnderlineSpan(), content.length - 15, content.length - 1, 33)
        // Content shorter than 15 characters gives a negative start, and setSpan then throws. For
        // length 100, the span covers indices 85 to 98. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
        spannable.setSpan(PrivacyPolicySpan(), content.length - 15, content.length - 1, 33)
        spannable.setSpan(
            ForegroundColorSpan(Color.parseColor("#022AE0")),
            content.length - 15,
            content.length - 1,
            18
        )
        // Without LinkMovementMethod, taps never reach the clickable span.
        binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        binding.tvContent.text = spannable
        binding.btnDisagree.setOnClickListener(PrivacyCloseListener)
        binding.btnAgree.setOnClickListener(ClickHandler(this))
    }
}
