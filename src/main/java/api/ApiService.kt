/*
 * Retrofit interface that posts a JSON body to the ad value endpoint and suspends until the
 * ValueResponse is parsed.
 */
package api

import com.google.gson.JsonObject
import com.telvoza.tool.net.model.ValueResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiService {
    @POST("api/ad/value")
    suspend fun uploadValue(@Body request: JsonObject): ValueResponse
}
