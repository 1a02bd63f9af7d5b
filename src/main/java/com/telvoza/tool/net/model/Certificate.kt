/*
 * Holds a response code and credential strings, and is not Serializable.
 */
package com.telvoza.tool.net.model

import androidx.annotation.Keep

@Keep
data class Certificate(
    val code: Int,
    val ovpn: String,
    val password: String,
    val strongswan: String,
    val username: String,
    val remoteId: String
)
