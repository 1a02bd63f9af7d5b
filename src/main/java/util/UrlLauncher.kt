/*
 * Takes the application Context from Koin and launches an ACTION_VIEW intent; NEW_TASK is needed
 * because that context is not an activity.
 */
package util

import android.content.Context
import android.content.Intent
import android.net.Uri
import org.koin.core.context.GlobalContext

/** Opens a link in the browser, from the application context (so as a new task). */
object UrlLauncher {
    fun open(url: String) {
        val context = GlobalContext.get().get<Context>()
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
