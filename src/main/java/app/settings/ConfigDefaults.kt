package app.settings

import org.koin.core.component.KoinComponent

/**
 * tag and label both start empty, and nothing here assigns them. priorityCountry is the country
 * whose servers are preferred; RemoteConfigApplier sets it from the config.
 */
object ConfigDefaults : KoinComponent {
    var tag: String = ""
    var label: String = ""
    var priorityCountry: String = "US"
}
