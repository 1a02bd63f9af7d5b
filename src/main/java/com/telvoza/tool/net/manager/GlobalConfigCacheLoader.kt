/*
 * Returns the global config stored in the "global_config" preferences; when none is stored, it
 * reads the bundled "config" asset, decrypts it with CryptUtils, parses it with Gson as a
 * GlobalConfigResponse and returns its data.
 */
package com.telvoza.tool.net.manager

import android.content.Context
import app.log.Logger
import app.util.PrefsProvider
import com.crypt.CryptUtils
import com.google.gson.Gson
import com.telvoza.tool.net.model.GlobalConfig
import com.telvoza.tool.net.model.GlobalConfigResponse
import org.koin.java.KoinJavaComponent.get

internal suspend fun loadConfigFromCache(): GlobalConfig? {
    val context = get<Context>(Context::class.java)
    val cache = PrefsProvider.get(context, "global_config")
    // Because of the safe cast, a stored value of another type also counts as missing.
    val cached = cache.getObject("global") as? GlobalConfig
    // Without a cached copy, fall back to the encrypted config bundled in the assets.
    return if (cached == null) {
        val assets = get<Context>(Context::class.java).assets
        val configEnc = assets.open("config").use { it.readBytes() }
        val rawJson = String(CryptUtils.decryptData(configEnc))
        Logger.tree.log("config from file")
        get<Gson>(Gson::class.java).fromJson(rawJson, GlobalConfigResponse::class.java).data
    } else {
        Logger.tree.log("config from cache")
        cached
    }
}
