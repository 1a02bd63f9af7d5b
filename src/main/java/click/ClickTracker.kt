/*
 * Reads its counter from the SharedPreferences that Koin provides, so the count survives restarts.
 */
package click

import android.app.Activity
import android.content.SharedPreferences
import com.telvoza.tool.dialog.RateDialog
import org.koin.java.KoinJavaComponent.get

/**
 * Called when a result screen opens: asks for a rating (RateDialog) until the user has rated, which stores
 * "rate_show_times" as -1. Otherwise "rate_show_times" counts the times the dialog was shown.
 */
object ClickTracker {
    fun track(activity: Activity) {
        val prefs = get<SharedPreferences>(SharedPreferences::class.java)
        val times = prefs.getInt("rate_show_times", 0)
        if (times == -1) return
        // The count is raised before showing, so a first call stores 1 and shows the dialog; -1
        // stops both.
        prefs.edit().putInt("rate_show_times", times + 1).apply()
        RateDialog(activity).show()
    }
}
