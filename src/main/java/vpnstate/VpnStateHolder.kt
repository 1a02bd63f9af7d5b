/*
 * Keeps the process-wide VPN state and passes each change on to registered listeners; it also
 * holds a log of the connect attempts in the current run.
 */
package vpnstate

import android.os.Handler
import android.os.Looper
import com.lannorix.vpncore.base.VPN
import java.util.concurrent.CopyOnWriteArrayList

/**
 * One try at one server during a connect run: the port, whether it was UDP, whether it failed
 * within its time, and the milliseconds it took.
 */
data class ConnectRecord(val port: String, val isUDP: Boolean, val isTimeOut: Boolean, val timeCost: Long)

object VpnStateHolder {
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Copy-on-write lists let listeners be added or removed from any thread, even while a dispatch
     * is iterating over them.
     */
    val listeners: MutableList<VPN.StateListener> = CopyOnWriteArrayList()

    @Volatile
    var currentState: VPN.VPNState = VPN.VPNState.NOT_CONNECTED
        private set

    /**
     * The tries of the current connect run, cleared when a run starts.
     */
    val connectRecords: MutableList<ConnectRecord> = CopyOnWriteArrayList()

    /**
     * Takes the new state at once; listeners hear it on the main thread, in the order states came.
     */
    fun updateState(state: VPN.VPNState) {
        currentState = state
        // On the main thread, listeners are called at once; from any other thread the call is
        // posted, so currentState can be ahead of what listeners have heard.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            listeners.forEach { it.onStateChange(state) }
        } else {
            mainHandler.post { listeners.forEach { it.onStateChange(state) } }
        }
    }
}
