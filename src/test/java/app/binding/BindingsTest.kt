/*
 * Inflates every generated binding class in app.binding through its static inflate method,
 * checking that each one succeeds and leaves its root unattached.
 */
package app.binding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.telvoza.tool.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BindingsTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    /** Every binding inflates its layout, which holds each view the binding looks up, in the binding's classes. */
    @Test
    fun everyBindingInflatesItsLayout() {
        // A themed context is used so that layouts which resolve theme attributes can inflate.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_App)
        val inflater = LayoutInflater.from(context)
        // Finds the binding classes by listing the folder that holds HomeBinding.class; this works
        // only when test classes sit as files on disk, because File(URI) rejects a jar URI.
        val folder = File(HomeBinding::class.java.getResource("HomeBinding.class")!!.toURI()).parentFile
        val bindings = folder.list()!!.filter { it.endsWith("Binding.class") }.map { Class.forName("app.binding.${it.removeSuffix(".class")}") }
        // Guards against the folder scan quietly finding almost nothing.
        assertTrue(bindings.size > 30)
        for (binding in bindings) {
            val inflate = binding.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            val inflated = inflate.invoke(null, inflater, FrameLayout(context), false) as ViewBinding
            // With attachToParent false, the root must stay detached from the FrameLayout passed
            // in.
            assertTrue(binding.simpleName, inflated.root.parent == null)
        }
    }
}
