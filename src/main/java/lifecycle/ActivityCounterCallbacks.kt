/*
 * A started-activity counter shared through an IntRef lets the process notice when it comes back
 * to the foreground. Each start adds one and each stop takes one away, and ActivityStack follows
 * creation and destruction.
 */
package lifecycle

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import com.telvoza.tool.App
import com.telvoza.tool.ui.ActivityStack
import com.telvoza.tool.ui.LauncherActivity
import com.telvoza.tool.ui.PrivacyActivity
import kotlin.jvm.internal.Ref

/**
 * Keeps ActivityStack filled and counts the started activities in [count]. When an activity starts while none was
 * started (the app comes back from the background) it opens LauncherActivity with "to_previous", which shows the start
 * ad and then returns to that activity. The launcher and privacy screens, and the very first start, open nothing.
 */
class ActivityCounterCallbacks(private val count: Ref.IntRef, private val app: App) :
    Application.ActivityLifecycleCallbacks {

    /** Becomes true at the first activity start of this process. */
    private var startedBefore = false

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        ActivityStack.add(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        // A count of 0 means no activity was started, so every earlier one was stopped and the app
        // was in the background. Only then, and not on the first start, does the launcher open.
        if (count.element == 0 && startedBefore &&
            activity !is LauncherActivity && activity !is PrivacyActivity
        ) {
            app.startActivity(
                Intent(app, LauncherActivity::class.java)
                    .putExtra("to_previous", true)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
        // Set after the check, so the first start of the process never opens the launcher.
        startedBefore = true
        // Counted even when the launcher opens, so the launcher's own start then raises the count
        // again.
        count.element++
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        // Stops balance starts; a count back at 0 marks the next start as a return from the
        // background.
        count.element--
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        ActivityStack.remove(activity)
    }
}
