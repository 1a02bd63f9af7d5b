/*
 * A clickable text span; a tap opens the privacy policy page through UrlLauncher.
 */
package app.ui

import android.text.style.ClickableSpan
import android.view.View
import util.UrlLauncher

class PrivacyPolicySpan : ClickableSpan() {

    override fun onClick(widget: View) {
        UrlLauncher.open("http://app-site.example/privacy.html")
    }
}
