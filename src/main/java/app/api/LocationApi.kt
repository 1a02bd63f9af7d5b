/*
 * Retrofit interface that posts JSON params built by the caller and suspends until the location
 * response is parsed.
 */
package app.api

import com.google.gson.JsonObject
import com.telvoza.tool.net.model.LocationResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface LocationApi {
    @POST("api/location")
    suspend fun getLocation(@Body params: JsonObject): LocationResponse
}
