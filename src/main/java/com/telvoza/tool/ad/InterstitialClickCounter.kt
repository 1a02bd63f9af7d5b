/*
 * Counts clicks on an interstitial ad: each click raises the shared AdController.clickCount and
 * keeps a per-day tally in SharedPreferences under "int_last_click_time" and "int_click_times",
 * with Koin supplying the preferences on each get.
 */
package com.telvoza.tool.ad

import android.content.SharedPreferences
import android.text.format.DateUtils
import androidx.core.content.edit
import com.google.android.gms.ads.FullScreenContentCallback
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import java.util.Calendar
import java.util.Date

class InterstitialClickCounter : FullScreenContentCallback(), KoinComponent {

    override fun onAdClicked() {
        AdController.clickCount++

        val lastClickTime: Long = get<SharedPreferences>().getLong("int_last_click_time", 0L)
        // A saved count of 0 starts the tally at 1, as does a gap of more than DAY_IN_MILLIS since
        // the saved time.
        var clickTimes: Int = get<SharedPreferences>().getInt("int_click_times", 0)
        if (clickTimes != 0) {
            val curDate = Date(System.currentTimeMillis())
            val beforeDate: Date = Date(lastClickTime)
            if (Math.abs(curDate.time - beforeDate.time) <= DateUtils.DAY_IN_MILLIS) {
                val curCalendar: Calendar = Calendar.getInstance()
                curCalendar.time = curDate
                val beforeCalendar: Calendar = Calendar.getInstance()
                curCalendar.time = beforeDate
                val isSameDay = curCalendar.get(Calendar.DAY_OF_MONTH) == beforeCalendar.get(Calendar.DAY_OF_MONTH)
                // A true isSameDay adds one, so a saved 3 becomes 4; a false one restarts at 1.
                if (isSameDay) {
                    clickTimes += 1
                } else {
                    clickTimes = 1
                }
            } else {
                clickTimes = 1
            }
        } else {
            clickTimes = 1
        }
        //记录时间
        get<SharedPreferences>().edit {
            // A fresh current time is saved whichever branch ran, so the next click measures from
            // this one.
            putLong("int_last_click_time", System.currentTimeMillis())
            putInt("int_click_times", clickTimes)
        }
    }
}
