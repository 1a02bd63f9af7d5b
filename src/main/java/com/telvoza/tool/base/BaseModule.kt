/*
 * Builds the app-wide Koin singletons: shared preferences, Gson, one OkHttp client, a Retrofit
 * instance that creates the four API interfaces, and a Room database with its DAO. Retrofit pulls
 * the client and Gson from the container, so every API call shares the same timeouts and
 * interceptors. Building the client reads the Context from Koin, so a Context must be registered
 * first.
 */
package com.telvoza.tool.base

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import androidx.room.Room
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import network.ApiInterceptor
import api.ApiService
import api.VpsApi
import app.api.ConfigApi
import app.api.LocationApi
import com.telvoza.tool.room.HistoryDataBase
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

val baseModule = module {

    single<SharedPreferences> {
        get<Context>().getSharedPreferences("local_cache", Context.MODE_PRIVATE)
    }
    single<Gson> { GsonBuilder().create() }
    single { createOkHttpClient() }
    single<Retrofit> {
        // The base URL comes from the api.base.url system property when it is set, and from the
        // fixed default otherwise.
        Retrofit.Builder()
            .client(get<OkHttpClient>())
            .baseUrl(System.getProperty("api.base.url") ?: "https://api.service.example/")
            .addConverterFactory(GsonConverterFactory.create(get<Gson>()))
            .build()
    }
    single<ConfigApi> { get<Retrofit>().create(ConfigApi::class.java) }
    single<VpsApi> { get<Retrofit>().create(VpsApi::class.java) }
    single<ApiService> { get<Retrofit>().create(ApiService::class.java) }
    single<LocationApi> { get<Retrofit>().create(LocationApi::class.java) }
    single {
        Room.databaseBuilder(
            get(),
            HistoryDataBase::class.java,
            "history_database"
        ).build()
    }

    single {
        get<HistoryDataBase>().historyDao()
    }
}

private fun createOkHttpClient(): OkHttpClient {
    val builder = OkHttpClient.Builder()
    builder.interceptors().add(HttpLoggingInterceptor().apply {
        // Bodies carry device identifiers and server credentials: they are logged in debuggable builds only.
        val flags = KoinJavaComponent.get<Context>(Context::class.java).applicationInfo.flags
        // Infix and binds tighter than !=, so the flag is masked first and then compared with
        // zero.
        val debuggable = flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        level = if (debuggable) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
    })
    builder.connectTimeout(120L, TimeUnit.SECONDS)
    builder.readTimeout(120L, TimeUnit.SECONDS)
    builder.writeTimeout(120L, TimeUnit.SECONDS)
    // callTimeout caps the whole call, redirects included, at 120 seconds.
    builder.callTimeout(120L, TimeUnit.SECONDS)
    // Added after the logger, so the logged request does not show any changes this interceptor
    // makes.
    builder.interceptors().add(ApiInterceptor())
    return builder.build()
}
