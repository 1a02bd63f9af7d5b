/*
 * Lists servers from VpsManager.serverList and lets the user refresh the list or pick a server.
 * The refresh button and the pull gesture both go through ClickDispatcher. refreshServers stops
 * any connection, shows the spinner and waits for getVpsFromNet. changeServer updates the
 * selection, posts ConnectEvent and closes the list.
 */
package com.telvoza.tool.ui

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ServerListBinding
import app.input.ActionHandler
import app.tool.click.ClickDispatcher
import app.ui.CoroutineErrorHandler
import base.BaseActivity
import com.telvoza.tool.net.manager.VpManager
import com.telvoza.tool.net.manager.VpsManager
import event.ConnectEvent
import home.ServerAdapter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * The servers by ping. Refresh pings them again (asking first to disconnect while connected); a
 * tap selects a server and connects to it from Home.
 */
class ServerListActivity : BaseActivity<ServerListBinding>() {

    private val adapter = ServerAdapter()

    override fun initView() {
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        adapter.setOnItemClickListener(ActionHandler(this))
        binding.ivRefresh.setOnClickListener(ClickDispatcher(this))
        // A pull goes the same way as the refresh button, confirmation included.
        binding.refreshLayout.setOnRefreshListener {
            // The pull spinner stops at once, and refreshServers turns it on again only when it
            // actually runs.
            binding.refreshLayout.isRefreshing = false
            binding.ivRefresh.performClick()
        }
        // The observer is bound to this activity's lifecycle, and each list it delivers replaces
        // the adapter's data.
        VpsManager.serverList.observe(this) { adapter.setList(it) }
    }

    fun refreshServers() {
        if (VpManager.connected) {
            VpManager.stopVpn()
        }
        binding.refreshLayout.isRefreshing = true
        // The coroutine is tied to lifecycleScope, so leaving the screen cancels both the wait and
        // the spinner reset.
        lifecycleScope.launch {
            VpsManager.getVpsFromNet()
            binding.refreshLayout.isRefreshing = false
        }
    }

    /**
     * Selects the server at position and has Home connect to it, disconnecting first from
     * another one; the server already in use just closes the list.
     */
    fun changeServer(position: Int) {
        lifecycleScope.launch(CoroutineErrorHandler(CoroutineExceptionHandler.Key)) {
            val server = adapter.getItem(position)
            val current = VpsManager.selectedServer.value
            // Identity, not equality, decides whether the tapped server is the current one; only
            // while connected does that tap just close the list.
            if (VpManager.connected && server === current) {
                finish()
                return@launch
            }
            if (VpManager.connected) {
                VpManager.stopVpn()
            }
            // Exactly one item ends up marked selected, again decided by identity.
            adapter.data.forEach { it.selected = it === server }
            VpsManager.selectedServer.value = server
            adapter.notifyDataSetChanged()
            // The event is posted after selectedServer is set, so a subscriber that reads it sees
            // the new server.
            EventBus.getDefault().post(ConnectEvent())
            finish()
        }
    }
}
