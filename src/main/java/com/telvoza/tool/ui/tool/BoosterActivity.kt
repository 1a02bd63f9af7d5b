/*
 * Plays an animation whose update callbacks go to ReportNavigationListener, while actionButton
 * clicks go to ClickDispatcher. The back key is ignored.
 */
package com.telvoza.tool.ui.tool

import android.view.WindowManager
import base.BaseActivity
import app.tool.click.ClickDispatcher
import app.binding.ActivityBoosterBinding
import app.ui.ReportNavigationListener

class BoosterActivity: BaseActivity<ActivityBoosterBinding>() {

    override fun initView() {
        binding.actionButton.setOnClickListener(ClickDispatcher(this))
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
        binding.animationView.addAnimatorUpdateListener(ReportNavigationListener(this))
    }

    override fun onBackPressed() {
        // 空实现，禁用物理返回键
    }


    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // This runs on every focus gain, so playback is requested again whenever a dialog or
            // ad hands focus back.
            binding.animationView.playAnimation()
        }
    }
}
