/*
 * Checks that DeprecatedEventFilter removes the events whose names it lists, changing the list in
 * place, but only while its enabled flag is set.
 */
package app.analytics

import backend.BackendServer
import com.facebook.appevents.AppEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeprecatedEventFilterTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // Set once per class, so the address is in place before the first test runs.
            System.setProperty("api.base.url", BackendServer.start().baseUrl())
        }
    }

    @After
    fun tearDown() {
        // Koin is stopped and the filter's global flag and name set are reset, so the next test
        // starts from a clean state.
        stopKoin()
        DeprecatedEventFilter.enabled = false
        DeprecatedEventFilter.deprecatedEventNames.clear()
    }

    @Test
    fun deprecatedEventsAreDroppedOnlyWhileEnabled() {
        DeprecatedEventFilter.deprecatedEventNames.add("old_event")
        // Each check gets a fresh list because filtering changes the list it is given.
        fun events() = mutableListOf(event("old_event"), event("new_event"), event("old_event"))

        val whileDisabled = events().also { DeprecatedEventFilter.filterDeprecatedEvents(it) }
        assertEquals(listOf("old_event", "new_event", "old_event"), whileDisabled.map { it.name })

        DeprecatedEventFilter.enabled = true
        val whileEnabled = events().also { DeprecatedEventFilter.filterDeprecatedEvents(it) }
        // Both copies of old_event are removed, so only new_event remains.
        assertEquals(listOf("new_event"), whileEnabled.map { it.name })
    }

    private fun event(name: String) = AppEvent("context", name, null, null, false, false, null)
}
