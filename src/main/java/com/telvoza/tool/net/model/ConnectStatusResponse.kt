/*
 * Holds a numeric status code with its message text, and is not Serializable.
 */
package com.telvoza.tool.net.model

import androidx.annotation.Keep

@Keep
data class ConnectStatusResponse(
    val code: Int,
    val message: String
)
