/*
 * Main screen that puts three fragments into one container and switches between them by hiding
 * pages rather than replacing them. It registers with EventBus in initView and unregisters in
 * onDestroy. A ConnectEvent starts the VPN through VpManager after a short delay, and stopping the
 * activity while a connection is still in progress stops the VPN. Remote config chooses which page
 * opens first, and the bottom navigation selection is set to match it.
 */
package com.telvoza.tool.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import callback.ActivityCallback
import app.tool.click.ClickDispatcher
import com.telvoza.tool.R
import com.telvoza.tool.net.manager.VpManager
import com.lannorix.vpncore.base.VPN
import app.ui.VpnConnectFragment
import app.ui.VpnHomeFragment
import app.settings.RemoteConfigApplier
import app.binding.HomeBinding
import event.ConnectEvent
import app.input.ActionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class HomeActivity : BaseActivity<HomeBinding>() {

    companion object {
        const val START_INDEX = 0
    }

    /**
     * The back key is consumed here, so this screen is never closed by back.
     */
    override fun onBackPressed() {}

    /**
     * 全部使用by lazy
     */
    private val vpnFragment by lazy {
        VpnConnectFragment()
    }
    private val toolFragment by lazy {
        ToolFragment()
    }
    private val settingFragment by lazy {
        VpnHomeFragment()
    }

    @Subscribe
    fun onConnectEvent(connectEvent: ConnectEvent) {
        lifecycleScope.launch {
            // The 500 ms wait runs in lifecycleScope, so the start is dropped if the activity is
            // destroyed before it ends.
            delay(500)
            VpManager.startVpn(this@HomeActivity)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onStop() {
        super.onStop()
        // Only the CONNECTING state is stopped; a VPN that is already connected keeps running when
        // the activity leaves the screen.
        if (VpManager.vpnState.value == VPN.VPNState.CONNECTING) {
            VpManager.stopVpn()
        }
    }

    override fun initView() {
        // Pairs with the unregister in onDestroy; registering the same subscriber twice makes
        // EventBus throw.
        EventBus.getDefault().register(this)
        val menuColorStates = resources.getColorStateList(R.drawable.tab_title)
        // Clearing the tint keeps the icons' own colors, while item text colors come from the
        // tab_title state list.
        binding.navigationView.itemIconTintList = null
        binding.navigationView.itemTextColor = menuColorStates
        binding.navigationView.setOnItemSelectedListener(ActivityCallback(this))
        VpManager.vpnState.observe(this, ActionHandler(this))
        binding.shelterView.setOnClickListener(ClickDispatcher(this))
        // With firstOpenPage true, initIndex is 1 and the tool fragment opens; otherwise it is 0
        // and the VPN connect fragment opens.
        val initIndex = if (RemoteConfigApplier.firstOpenPage) START_INDEX + 1 else START_INDEX
        val fragments = arrayOf(vpnFragment, toolFragment, settingFragment)
        val transaction = supportFragmentManager.beginTransaction().apply {
            if (fragments.isNullOrEmpty()) throw IllegalStateException("fragments must not empty")
            for (index in fragments.indices) {
                val fragment = fragments[index]
                // Each fragment is tagged with its class name.
                // One the system restored under that tag (rotation, process restore) is replaced.
                supportFragmentManager.findFragmentByTag(fragment.javaClass.name)?.let { remove(it) }
                add(binding.container.id, fragment, fragment.javaClass.name)
                // 设置可见页
                if (initIndex == index) {
                    setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
                } else {
                    // 隐藏其他页
                    hide(fragment)
                    // 避免走onStop
                    setMaxLifecycle(fragment, Lifecycle.State.STARTED)
                }
            }
        }
        transaction.commit()
        // Chosen by the same flag as initIndex, so the selected menu item matches the fragment
        // left visible.
        binding.navigationView.selectedItemId = if (RemoteConfigApplier.firstOpenPage) R.id.menu_tool else R.id.menu_vpn
    }
}
