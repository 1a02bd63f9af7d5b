/*
 * Retrofit interface that posts JSON params built by the caller and suspends until the global
 * config response is parsed.
 */
package app.api

import com.google.gson.JsonObject
import com.telvoza.tool.net.model.GlobalConfigResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface ConfigApi {
    @POST("api/config")
    suspend fun getConfig(@Body params: JsonObject): GlobalConfigResponse
}
