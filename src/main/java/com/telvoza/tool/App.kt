package com.telvoza.tool

import android.app.Application

import timber.log.Timber

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.android.installreferrer.api.InstallReferrerClient
import com.crypt.CryptUtils
import com.google.android.gms.ads.MobileAds
import com.telvoza.tool.base.baseModule
import com.telvoza.tool.net.manager.ScheduleManager

import kotlin.jvm.internal.Ref

import lifecycle.ActivityCounterCallbacks

import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

import referrer.ReferrerStateListener

import appscope.AppScope
import kotlinx.coroutines.Dispatchers

import kotlinx.coroutines.launch

class App : Application() {
    companion object {
        var initialized = false
    }

    override fun onCreate() {

        super.onCreate()

        val referrerClient = InstallReferrerClient.newBuilder(this).build()
        // The referrer result arrives asynchronously in the listener; onCreate does not wait for
        // it.
        referrerClient.startConnection(ReferrerStateListener(referrerClient))

        MobileAds.initialize(this)

        val config = AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", AdjustConfig.ENVIRONMENT_PRODUCTION)
        Adjust.onCreate(config)

        CryptUtils.init(this)

        // Register the log tree.
        Timber.plant(Timber.DebugTree())

        startKoin {
            androidContext(this@App)
            modules(listOf(baseModule))
        }

        // getConfig never returns (it keeps polling), so it runs in its own coroutine, off the main thread: the
        // request parameters read the advertising id, which must not be read on the main thread.
        AppScope.scope.launch(Dispatchers.IO) { ScheduleManager.getConfig() }

        // Ref.IntRef starts at 0; the same instance is shared with the callbacks.
        val count = Ref.IntRef()

        registerActivityLifecycleCallbacks(ActivityCounterCallbacks(count, this))


    }
}
