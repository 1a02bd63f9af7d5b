package com.telvoza.tool.net.model

import androidx.annotation.Keep
import java.io.Serializable

/**
 * The server list; Serializable so the last one fetched can be cached on disk.
 */
@Keep
data class Vps(
    val servers: List<Server>
) : Serializable
