/*
 * Listens to a native ad for one place. A load failure is logged and handed to
 * AdController.onLoadFailed, and each click updates a per-day tally in SharedPreferences under
 * "nav_last_click_time" and "nav_click_times". Unlike the interstitial counter, it leaves
 * AdController.clickCount unchanged.
 */
package com.telvoza.tool.ad

import android.content.SharedPreferences
import android.text.format.DateUtils
import androidx.core.content.edit
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.telvoza.tool.net.model.AdResource
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import timber.log.Timber
import java.util.Calendar
import java.util.Date

class NavAdClickListener(private val place: String, private val resource: AdResource): AdListener(), KoinComponent {

    override fun onAdFailedToLoad(error: LoadAdError) {
        Timber.d("loadNavAd failed --- place=$place, id=${resource.id}, code=${error.code}")
        // The place string tells AdController which slot failed to load.
        AdController.onLoadFailed(place)
    }

    override fun onAdClicked() {
        val lastClickTime: Long = get<SharedPreferences>().getLong("nav_last_click_time", 0L)
        // A saved count of 0 starts the tally at 1, as does a gap of more than DAY_IN_MILLIS
        // between now and the saved time; each get fetches the preferences from Koin.
        var clickTimes: Int = get<SharedPreferences>().getInt("nav_click_times", 0)
        if (clickTimes != 0) {
            val curDate = Date(System.currentTimeMillis())
            val beforeDate: Date = Date(lastClickTime)
            if (Math.abs(curDate.time - beforeDate.time) <= DateUtils.DAY_IN_MILLIS) {
                val curCalendar: Calendar = Calendar.getInstance()
                curCalendar.time = curDate
                val beforeCalendar: Calendar = Calendar.getInstance()
                curCalendar.time = beforeDate
                val isSameDay = curCalendar.get(Calendar.DAY_OF_MONTH) == beforeCalendar.get(Calendar.DAY_OF_MONTH)
                // A true isSameDay adds one, so a saved 2 becomes 3; a false one restarts at 1.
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
            // Both values are written in one edit block with a fresh current time, whichever
            // branch set clickTimes.
            putLong("nav_last_click_time", System.currentTimeMillis())
            putInt("nav_click_times", clickTimes)
        }
    }
}
