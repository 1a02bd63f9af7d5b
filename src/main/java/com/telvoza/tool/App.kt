package com.telvoza.tool

import android.app.Application
import android.os.RemoteException

import bj.a_2

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.android.installreferrer.api.InstallReferrerClient
import com.crypt.CryptUtils
import com.google.android.gms.ads.internal.client.p1_2
import com.google.android.gms.internal.ads.qa_2
import com.telvoza.tool.base.baseModule
import com.telvoza.tool.net.manager.ScheduleManager

import kotlin.jvm.internal.Ref

import lifecycle.ActivityCounterCallbacks

import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

import referrer.ReferrerStateListener

import za.e_2
import za.t_2

import zb.ao
import zb.fo
import zb.if__2
import zb.je_2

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

        // Mobile Ads setup runs only once, either on a background executor or on this thread.
        val settingManager = p1_2.a()
        // The lock plus the d and e flags make this block run at most once per process; d is set
        // before any work, so later or concurrent calls skip it.
        synchronized(settingManager.b) {
            if (!settingManager.d && !settingManager.e) {
                settingManager.d = true
                try {
                    settingManager.d(this)
                    settingManager.c.g1(qa_2())
                } catch (e: RemoteException) {
                    // A RemoteException is only logged; the remaining setup still runs.
                    fo.h("MobileAdsSettingManager initialization failed", e)
                }
                je_2.c(this)
                // Both background paths need the je_2.F7 flag; otherwise setup runs synchronously
                // on the main thread and delays onCreate.
                if (if__2.a.i() as Boolean && e_2.d.c.a(je_2.F7) as Boolean) {
                    fo.b("Initializing on bg thread")
                    ao.a.execute(t_2(settingManager, this, null, 0))
                } else if (if__2.b.i() as Boolean && e_2.d.c.a(je_2.F7) as Boolean) {
                    ao.b.execute(t_2(settingManager, this, null, 1))
                } else {
                    fo.b("Initializing on calling thread")
                    settingManager.c(this, null, null)
                }
            }
        }

        val config = AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", AdjustConfig.ENVIRONMENT_PRODUCTION)
        Adjust.onCreate(config)

        CryptUtils.init(this)

        // Register the log tree.
        val tree: a_2.c_2 = a_2.a_3()
        require(tree !== a_2.a) { "Cannot plant Timber into itself." }
        synchronized(a_2.b) {
            a_2.b.add(tree)
            // The array copy is rebuilt under the lock, so readers of a_2.c always see a complete
            // list.
            a_2.c = a_2.b.toTypedArray()
        }

        startKoin {
            androidContext(this@App)
            modules(listOf(baseModule))
        }

        ScheduleManager.getConfig()

        // Ref.IntRef starts at 0; the same instance is shared with the callbacks.
        val count = Ref.IntRef()

        registerActivityLifecycleCallbacks(ActivityCounterCallbacks(count, this))


    }
}
