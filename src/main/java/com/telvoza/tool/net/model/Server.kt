/*
 * Describes one server entry; every field is a mutable var, and only encryptPort lacks a default,
 * so each constructor call must pass it.
 */
package com.telvoza.tool.net.model

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Until they are set, ping starts at 1000 and selected starts at false.
 */
@Keep
data class Server(
    var alias: String = "",//名称
    var country_code: String = "",//国家码
    var city: String = "",//国家地址
    var group_name: String = "",
    var country_full: String = "",//国家
    var ip: String = "",
    var open_ports: String = "",
    var ikev2_ports: String = "",
    var ping: Float = 1000f,
    var userName: String = "",
    var passWord: String = "",
    var encryptPort: String,
    var selected:Boolean = false
) : Serializable
