/*
 * One listener class handles several buttons on the scan result screen. The action code passed in
 * picks what a click does: 0 closes the screen through closeWithAd, 1 copies the shown content to
 * the clipboard and shows a toast, 2 opens the create screen and finishes this one, and any other
 * value opens a product search.
 */
package app.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import com.telvoza.tool.R
import com.telvoza.tool.ui.CreateActivity
import com.telvoza.tool.ui.ScanResultActivity
import org.koin.core.context.GlobalContext
import util.UrlLauncher

class ScanResultClickListener(val host: ScanResultActivity, val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(action) {
            0 -> {
                host.closeWithAd()
            }
            1 -> {
                val content = host.binding.tvContent.text.toString()
                // The application Context comes from the Koin global container, not from the host.
                val clipboard = GlobalContext.get().get<Context>()
                    .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText(null, content)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(
                    GlobalContext.get().get<Context>(),
                    GlobalContext.get().get<Context>()
                        .getString(R.string.copy_cuccess),
                    Toast.LENGTH_SHORT
                ).show()
            }
            2 -> {
                host.startActivity(Intent(host, CreateActivity::class.java))
                // finish runs after the start, so Back from the create screen does not return
                // here.
                host.finish()
            }
            else -> {
                // The product name is percent-encoded before it goes into the query, so "red mug"
                // becomes k=red%20mug.
                val url = "https://www.amazon.com/s?k=${Uri.encode(host.parseProductName())}"
                UrlLauncher.open(url)
            }
        }
    }
}
