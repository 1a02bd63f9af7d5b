package com.telvoza.tool.ui

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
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
        spannable.setSpan(UnderlineSpan(), content.length - 15, content.length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Content shorter than 15 characters gives a negative start, and setSpan then throws. For
        // length 100, the span covers indices 85 to 98.
        spannable.setSpan(PrivacyPolicySpan(), content.length - 15, content.length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(
            ForegroundColorSpan(Color.parseColor("#022AE0")),
            content.length - 15,
            content.length - 1,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        // Without LinkMovementMethod, taps never reach the clickable span.
        binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        binding.tvContent.text = spannable
        binding.btnDisagree.setOnClickListener(PrivacyCloseListener)
        binding.btnAgree.setOnClickListener(ClickHandler(this))
    }
}
