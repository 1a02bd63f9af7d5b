package app.settings

import org.koin.core.component.KoinComponent

/**
 * countryCode and ip both start empty, and nothing here assigns them.
 */
object ConfigDefaults : KoinComponent {
    var countryCode: String = ""
    var ip: String = ""
}
