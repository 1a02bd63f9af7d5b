/*
 * Fills the about screen with the app name string and a fixed version label, and sends back clicks
 * to ClickHandler.
 */
package com.telvoza.tool.ui

import base.BaseActivity
import app.binding.AboutBinding
import app.tool.click.ClickHandler
import com.telvoza.tool.R

class AboutActivity : BaseActivity<AboutBinding>() {
    override fun setupViews() {
        binding.apply {
            appName.text = getString(R.string.app_name)
            version.text = "V1.2.6"
            back.setOnClickListener(ClickHandler(this@AboutActivity))
        }
    }

}
