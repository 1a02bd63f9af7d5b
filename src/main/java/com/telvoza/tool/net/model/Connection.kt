/*
 * Mutable, Serializable record of one connection's port, type and time as integers.
 */
package com.telvoza.tool.net.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Connection(
    var port: Int,
    var type: Int,
    var time: Int
):Serializable
