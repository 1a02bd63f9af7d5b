/*
 * Times a reachability probe to one host, capped at one second.
 */
package com.telvoza.tool.net.util

import java.net.InetAddress

object PingUtil {
    private const val TIMEOUT_MS = 1000

    /**
     * Milliseconds the host took to answer a reachability probe, or 1000 when it did not answer
     * within a second or the address is bad. Blocks, so call it off the main thread.
     */
    fun getPing(ip: String): Float = try {
        // Timing starts before getByName, so when ip is a host name its lookup time counts toward
        // the result.
        val start = System.nanoTime()
        if (InetAddress.getByName(ip).isReachable(TIMEOUT_MS)) {
            (System.nanoTime() - start) / 1_000_000f
        } else {
            TIMEOUT_MS.toFloat()
        }
    } catch (e: Exception) {
        TIMEOUT_MS.toFloat()
    }
}
