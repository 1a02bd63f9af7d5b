/*
 * Serializable record of global settings that nests lists of ad and connect configurations; every
 * property is nullable, so a missing value arrives as null and readers must handle it.
 */
package com.telvoza.tool.net.model

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Keep stops shrinking tools from removing or renaming this class.
 */
@Keep
data class GlobalConfig(
    val startPageTime: Int?,
    val requestInterval: Int?, //请求间隔
    val priorityCountry: String?,
    val extraAdSwitch: Boolean?, //额外广告是否显示
    val vpnGuideSwitch: Boolean?, //VPN引导是否显示
    val lessExtraAd: Int?,
    val blkPxyList: Boolean?,
    val firstOpenPage: Boolean?,
    val clkIntCap: Int?,
    val clkNavCap: Int?,
    val ifCardShow: Boolean?,
    val cnctinLoad: Int?,
    val adConfigs: List<AdConfig>?,
    val connectConfigs: List<ConnectConfig>?
) : Serializable
