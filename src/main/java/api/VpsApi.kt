/*
 * Retrofit interface with two suspending POST calls, each sending a JSON body built by the caller:
 * one returns a VpsResponse, the other uploads connection status and returns its response.
 */
package api

import com.google.gson.JsonObject
import com.telvoza.tool.net.model.ConnectStatusResponse
import com.telvoza.tool.net.model.VpsResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface VpsApi {
    @POST("api/vps")
    suspend fun getVps(@Body params: JsonObject): VpsResponse

    @POST("api/connect/status")
    suspend fun uploadConnectStatus(@Body json: JsonObject): ConnectStatusResponse
}
