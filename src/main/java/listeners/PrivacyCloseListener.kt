/*
 * Finishes every tracked activity, then ends the process, so the declined policy leaves nothing
 * running.
 */
package listeners

import android.view.View
import com.telvoza.tool.ui.ActivityStack
import kotlin.system.exitProcess

/**
 * Declining the privacy policy closes the app, as going back from the privacy screen does.
 */
object PrivacyCloseListener : View.OnClickListener {
    override fun onClick(v: View) {
        ActivityStack.finishAll()
        // exitProcess does not return, so code after this call never runs.
        exitProcess(0)
    }
}
