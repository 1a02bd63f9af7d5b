/*
 * Runs the security check screen. initView reads a SecurityModel and hooks
 * ReportNavigationListener to the scan animation, which starts once the window has focus.
 */
package com.telvoza.tool.ui.tool

import android.view.WindowManager
import app.binding.SecurityBinding
import app.tool.click.ClickDispatcher
import app.ui.ReportNavigationListener
import base.BaseActivity

/**
 * The security check: reads the current network, plays the scan animation, and at its end
 * (ReportNavigationListener) opens the report with [model].
 */
class SecurityActivity : BaseActivity<SecurityBinding>() {

    /**
     * Reading it before initView assigns it throws.
     */
    lateinit var model: SecurityModel

    override fun initView() {
        binding.ivBack.setOnClickListener(ClickDispatcher(this))
        // Flag and mask are the same value, which turns hardware acceleration on for this window.
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
        binding.securityView.addAnimatorUpdateListener(ReportNavigationListener(this))
        model = SecurityModel.current(this)
    }

    /** Like the booster, only the back icon leaves the running check. */
    override fun onBackPressed() {}

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Every time focus comes back, playAnimation is called again.
        if (hasFocus) {
            binding.securityView.playAnimation()
        }
    }
}
