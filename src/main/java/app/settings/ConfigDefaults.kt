package app.settings

import org.koin.core.component.KoinComponent

/**
 * tag and label both start empty, and nothing here assigns them.
 */
object ConfigDefaults : KoinComponent {
    var tag: String = ""
    var label: String = ""
}
