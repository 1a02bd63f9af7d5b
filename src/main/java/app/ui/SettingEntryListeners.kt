/*
 * Three stateless listener objects for the settings rows; each works from the clicked view's
 * context, so one instance serves any screen.
 */
package app.ui

import android.content.Intent
import android.view.View
import com.telvoza.tool.R
import com.telvoza.tool.dialog.RateDialog

/** Settings tab, "Privacy policy": opens the same page as the privacy screen's link. */
object FirstEntryClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        PrivacyPolicySpan().onClick(v)
    }
}

/** Settings tab, "Rate us": shows the rating dialog. */
object SecondEntryClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        RateDialog(v.context).show()
    }
}

/** Settings tab, "Share": offers the app's store link to other apps. */
object ThirdEntryClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        val context = v.context
        val text = context.getString(R.string.app_name) +
            ": https://play.google.com/store/apps/details?id=" + context.packageName
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        // The chooser makes the user pick the receiving app each time and is titled with the share
        // string.
        context.startActivity(Intent.createChooser(send, context.getString(R.string.share)))
    }
}
