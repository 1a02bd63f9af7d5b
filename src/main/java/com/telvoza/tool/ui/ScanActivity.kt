package com.telvoza.tool.ui

import base.BaseActivity

/**
 * Uses Any as its binding type, and initView sets up no views.
 */
class ScanActivity : BaseActivity<Any>() {

    override fun initView() {}
}
