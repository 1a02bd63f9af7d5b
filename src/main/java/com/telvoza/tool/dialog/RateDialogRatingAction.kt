/*
 * Handles the star rating chosen in the rate dialog. After half a second, ratings of 3 or below go
 * to LowRatingHandler and higher ones open this package's Play Store page; in both cases
 * ClickCounter rises, rate_show_times is set to -1 and the dialog is dismissed.
 */
package com.telvoza.tool.dialog

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import app.rating.LowRatingHandler
import app.tool.click.ClickCounter
import kotlinx.coroutines.delay
import org.koin.java.KoinJavaComponent.get

internal suspend fun RateDialog.onRatingSelected(rating: Float) {
    delay(500)
    // Low ratings stay in the app; higher ones open the Play Store listing.
    if (rating <= 3.0f) {
        LowRatingHandler.instance.handle()
    } else {
        val context = get<Context>(Context::class.java)
        val packageName = context.packageName
        val uri = Uri.parse("market://details?id=$packageName")
        val launchIntent = Intent(Intent.ACTION_VIEW, uri)
        launchIntent.run {
            setPackage("com.android.vending")
            // NEW_TASK is needed because the Context taken from Koin is not known to be an
            // Activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            get<Context>(Context::class.java).startActivity(launchIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    ClickCounter.count++
    val edit = get<SharedPreferences>(SharedPreferences::class.java).edit()
    edit.putInt("rate_show_times", -1)
    edit.apply()

    dismiss()
}
