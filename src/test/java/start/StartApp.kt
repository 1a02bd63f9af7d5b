/*
 * Each screen is built by hand from the intent the previous one recorded, and show drains the main
 * looper before it prints and draws. GraphicsMode NATIVE makes Robolectric draw with real native
 * graphics, so the saved pictures hold the rendered screens.
 */
package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import com.telvoza.tool.R
import com.telvoza.tool.net.manager.VpsManager
import com.telvoza.tool.ui.HomeActivity
import com.telvoza.tool.ui.LauncherActivity
import com.telvoza.tool.ui.PrivacyActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start command's driver (README "Start"): it does the host's part of starting the app, here in Robolectric. It
 * starts the backend replacement, then opens the app from LauncherActivity as a user does, agrees on the privacy
 * screen, reaches Home and opens each tab, printing what each screen shows and saving a screenshot of it under
 * target/screens/. Not a test: the README's start command runs it by name.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            System.setProperty("api.base.url", BackendServer.start().baseUrl())
        }
    }

    @Test
    fun start() {
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        val privacy = Robolectric.buildActivity(PrivacyActivity::class.java, started(launcher)).setup().get()
        show("privacy", privacy)
        // The agree button is looked up by id, and its click both stores the choice and starts the
        // launcher again.
        privacy.findViewById<View>(R.id.btn_agree)!!.performClick()
        val launcherAgain = Robolectric.buildActivity(LauncherActivity::class.java, started(privacy)).setup().get()
        show("launcher", launcherAgain)
        val home = Robolectric.buildActivity(HomeActivity::class.java, started(launcherAgain)).setup().get()
        // waitFor gives up silently after 150 rounds (about 15 s of real sleep) and the run goes
        // on. Home may then show no servers, and the last line prints null or 0.
        waitFor { !VpsManager.serverList.value.isNullOrEmpty() }
        show("home", home)
        val navigation = home.findViewById<BottomNavigationView>(R.id.navigationView)!!
        for ((name, item) in listOf("home-vpn" to R.id.menu_vpn, "home-tools" to R.id.menu_tool,
            "home-settings" to R.id.menu_setting)) {
            // Setting selectedItemId runs the same selection listener as a tap, and idling
            // completes the fragment switch before the screen is shown.
            navigation.selectedItemId = item
            shadowOf(Looper.getMainLooper()).idle()
            show(name, home)
        }
        println("servers from the backend: ${VpsManager.serverList.value?.size}")
    }

    /** The activity [from] started next, waiting (in app time) for delayed navigation such as the start page. */
    private fun started(from: Activity): Intent {
        repeat(100) {
            // Any started screen is accepted. The start command follows wherever the app leads
            // rather than checking it.
            shadowOf(from).nextStartedActivity?.let { return it }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
        error("${from.javaClass.simpleName} started nothing")
    }

    private fun waitFor(condition: () -> Boolean) {
        repeat(150) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
    }

    /** Prints the texts the screen shows and saves its picture. */
    private fun show(name: String, activity: Activity) {
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        println("== $name (${activity.javaClass.simpleName})")
        texts(root).forEach { println("   $it") }
        // The decor view is measured and laid out at exactly 1080 by 2160 so draw fills the whole
        // bitmap with a phone-sized screen.
        val width = 1080
        val height = 2160
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and mkdirs creates target/screens when it
        // is missing.
        val file = File("target/screens/$name.png").apply { parentFile?.mkdirs() }
        // PNG is lossless, so the quality argument of 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   screenshot: ${file.path}")
    }

    private fun texts(view: View): List<String> = when {
        // Both INVISIBLE and GONE views are skipped with all their children, so only texts a user
        // could see are printed.
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        // Newlines become spaces so each text stays on one printed line. Child order gives the
        // printed order.
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString().replace('\n', ' '))
        else -> emptyList()
    }
}
