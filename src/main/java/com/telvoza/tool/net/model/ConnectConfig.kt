/*
 * Mutable, Serializable record grouping a list of connections under an integer mode.
 */
package com.telvoza.tool.net.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ConnectConfig(
    var mode: Int,
    var connections: List<Connection>
):Serializable
