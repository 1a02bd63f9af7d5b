package com.lannorix.vpncore

import android.app.Notification
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationManagerCompat
import com.lannorix.vpncore.base.VPN
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import vpnexecutor.ExecutorScope
import vpnfactory.VpnFactory
import vpnstate.VpnFactoryRegistry
import vpnstate.VpnStateHolder
import vpntask.ConnectTask
import vpntask.ServerEntry
import vpntype.VpnType

/**
 * Android service that owns one active VPN object and connects it by working through a queue of
 * tasks, one task per attempt. Work runs on the executor scope, which onCreate builds on the main
 * dispatcher. Bound clients reach the instance through LocalBinder.
 */
class VpnStatusService : Service(){
    /**
     * Assigned in onCreate, so autoConnect, autoConnectNext and disconnect throw if called before
     * it.
     */
    lateinit var executor: ExecutorScope
    @Volatile
    private lateinit var vpn : VPN
    private val binder: Binder = LocalBinder()
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    private var autoConnecting: Boolean = false
    /**
     * Replaced by each autoConnect call; autoConnectNext takes tasks from whichever queue is
     * current.
     */
    private var taskQueue: TaskQueue? = null
    private lateinit var notificationManager: NotificationManagerCompat

    /**
     * Copies the list so that polling never changes the caller's list. Example: tasks [A, B] give
     * A on the first autoConnectNext, B on the second and NOT_CONNECTED on the third.
     */
    class TaskQueue(allTasks: List<ConnectTask>) {
        val  tasks: LinkedList<ConnectTask>
        init {
            tasks = LinkedList(allTasks)
        }
    }

    inner class LocalBinder: Binder() { val service: VpnStatusService get() = this@VpnStatusService }

    /**
     * Uses at most one task per call, so calling again after a failed attempt tries the next task.
     * It returns the Job so that autoConnect can wait for it.
     */
    fun autoConnectNext():Job  {
        return executor.scope.launch {
            val currentTaskQueue = taskQueue
            if(currentTaskQueue == null){
                autoConnecting = false
                return@launch
            }
            // poll removes the head, so each call moves on to the next task in the queue. With no
            // task left the run has failed: it ends as NOT_CONNECTED.
            val task = currentTaskQueue.tasks.poll() ?: run { autoConnecting = false; VpnStateHolder.updateState(VPN.VPNState.NOT_CONNECTED); return@launch }
            val vpnType: VpnType =  task.type
            // Only switch when no VPN exists yet or it is of another type
            if (!::vpn.isInitialized || vpn.getType() != vpnType) {
                // Joining the child coroutine makes setServers and connect below wait until
                // switchVpn has assigned the new VPN.
                executor.scope.launch {
                    switchVpn(vpnType)
                }.join()

            }
            val servers: List<ServerEntry> = task.servers

            VpnStateHolder.updateState( VPN.VPNState.CONNECTING)//on UI thread
            vpn.setServers(servers)
            vpn.connect()
        }
    }
    /**
     * Drops any earlier queue and clears connectRecords before the first task starts. An empty
     * list starts nothing and leaves autoConnecting true.
     */
    fun autoConnect(tasks: List<ConnectTask>) {
        executor.scope.launch {
            autoConnecting = true
            taskQueue = null
            VpnStateHolder.connectRecords.clear()
            taskQueue = TaskQueue(tasks)
            if (taskQueue != null && !taskQueue!!.tasks.isEmpty()) {
                autoConnectNext().join() // Sequential coroutine
            }

        }
    }
    override fun onStartCommand(intent: Intent?,
                                flags: Int,
                                startId: Int): Int {
        if(intent == null){
            return super.onStartCommand(intent,flags, startId)
        }

        when (intent.action) {
            "ACTION_START_SERVICE" -> {
                // showNotification also posts through notify, and both use NOTIFICATION_ID, so one
                // notification shows.
                startForeground(NOTIFICATION_ID, showNotification(VpnStateHolder.currentState))
                return START_NOT_STICKY
            }
        }

        // Any other action is ignored; START_NOT_STICKY means the system does not recreate the
        // service after killing it.
        return START_NOT_STICKY
    }

    /**
     * Waits for any disconnect and releases the old VPN before building its replacement. With no
     * factory for the type it throws, and vpn keeps the released instance.
     */
    private suspend fun switchVpn(vpnType: VpnType) {
        if (::vpn.isInitialized) {
            if (vpn.isConnected()) {
                disconnect().join()
            }
            vpn.release() //on UI thread
        }
        val vpnFactory: VpnFactory = VpnFactoryRegistry.factories.get(vpnType) ?:throw NoSuchElementException("can`t find VpnFactory, type=$vpnType")
        val newVpn: VPN = vpnFactory.create()
        newVpn.initialize(this)
        vpn = newVpn
        vpn.getType() //on UI thread in vpn
    }

    private fun showNotification(state: VPN.VPNState): Notification {
        //on UI thread
        val notification = VpnFactoryRegistry.notificationFactory.build(this, state)
        notificationManager.notify(NOTIFICATION_ID, notification)
        return notification
    }

    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        // Main.immediate runs coroutines launched from the main thread at once, without a
        // dispatch.
        executor = ExecutorScope(Dispatchers.Main.immediate)
        notificationManager = NotificationManagerCompat.from(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        stopForeground(true)

        // Release happens first; cancelling the scope's own Job then also ends this coroutine.
        // checkNotNull throws IllegalStateException if the scope has no Job.
        executor.scope.launch {
            if (::vpn.isInitialized) vpn.release()  //on UI thread
            val job: Job? = executor.scope.coroutineContext[Job]
            checkNotNull(job) {
                ("Scope cannot be cancelled because it does not have a job: "
                        + executor.scope)
            }
            job.cancel()
        }

    }

    /**
     * Returns the Job so that switchVpn can wait for the disconnect to finish.
     */
    fun disconnect() :Job{
        return executor.scope.launch {
            vpn.disconnect() //on UI thread
        }
    }

    companion object {
        const val NOTIFICATION_ID: Int = 876

    }
}
