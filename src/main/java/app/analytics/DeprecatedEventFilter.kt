/*
 * Loads server-sent analytics settings into two shared lists: event names to drop entirely, and
 * rules naming the deprecated parameters of events that are kept. loadDeprecatedEvents fills both
 * lists from the restrictive data setting JSON and replaces what was there before.
 * filterDeprecatedEvents then removes matching events from a caller's list, but only while enabled
 * is true. All the state lives in the companion, so the single instance and the static filter
 * share it.
 */
package app.analytics

import com.facebook.FacebookSdk
import com.facebook.appevents.AppEvent
import com.facebook.internal.FetchedAppSettings
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.Utility
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import org.json.JSONObject

/**
 * 应用内客户端过滤的已弃用事件
 *
 */
class DeprecatedEventFilter private constructor() {
    /**
     * One event that is kept, with the parameter names deprecated for it. paramNames is empty when
     * the settings list none.
     */
    class DeprecatedEventRule(eventName: String, paramNames: List<String?>) {
        var eventName: String
        var paramNames: List<String?>

        init {
            this.eventName = eventName
            this.paramNames = paramNames
        }
    }

    /**
     * 从应用设置中加载已弃用事件及已弃用参数
     */
    @Synchronized
    fun loadDeprecatedEvents() {
        // Once CrashShieldHandler reports this instance as crashing, loading is skipped and the
        // current rules stay as they are.
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return
        }
        try {
            val appID = FacebookSdk.getApplicationId()
            val appSettings: FetchedAppSettings? = FetchedAppSettingsManager.queryAppSettings(appID, false)
            if (null != appSettings) {
                val json: String? = appSettings.restrictiveDataSetting
                // Missing settings or an empty setting return here before anything is cleared, so
                // the lists loaded earlier stay in force.
                if (json.isNullOrEmpty()) {
                    return
                }
                // The JSON is parsed before the clears, so malformed JSON throws into the
                // Exception catch and leaves the old lists as they were.
                val jsonObject = JSONObject(json)
                eventRules.clear()
                deprecatedEventNames.clear()
                val eventNames = jsonObject.keys()
                while (eventNames.hasNext()) {
                    val event = eventNames.next()
                    val eventInfo = jsonObject.getJSONObject(event)
                        ?: continue
                    // A missing or non-boolean flag reads as false, so the event becomes a
                    // parameter rule. Example: {a:{is_deprecated_event:true},
                    // b:{deprecated_param:[p]}} gives names {a} and rules [b→[p]].
                    val isDeprecatedEvent = eventInfo.optBoolean(IS_DEPRECATED_EVENT)
                    if (isDeprecatedEvent) {
                        deprecatedEventNames.add(event)
                        // An event that is fully deprecated gets no parameter rule.
                        continue
                    }
                    val deprecatedParamJSONArray = eventInfo.optJSONArray(DEPRECATED_PARAM_KEY)
                    // The list starts empty, so an event without a deprecated_param array still
                    // gets a rule.
                    val deprecatedParamList: MutableList<String?> = ArrayList()
                    val rule = DeprecatedEventRule(event, deprecatedParamList)
                    if (deprecatedParamJSONArray != null) {
                        val deprecatedParamArray = Utility.convertJSONArrayToList(
                            deprecatedParamJSONArray
                        )
                        rule.paramNames = deprecatedParamArray
                    }
                    eventRules.add(rule)
                }
            }
        } catch (e: Exception) {
            // swallow
        } catch (t: Throwable) {
            // Ordinary exceptions are caught above without being reported; only other throwables
            // reach CrashShieldHandler.
            CrashShieldHandler.handleThrowable(t, this)
        }
    }

    companion object {
        val instance: DeprecatedEventFilter = DeprecatedEventFilter()
        private const val IS_DEPRECATED_EVENT = "is_deprecated_event"
        private const val DEPRECATED_PARAM_KEY = "deprecated_param"
        /**
         * Off by default. While it is false, filterDeprecatedEvents leaves every list untouched.
         */
        var enabled = false
        val eventRules: MutableList<DeprecatedEventRule> = ArrayList()
        val deprecatedEventNames: MutableSet<String?> = HashSet()

        /**
         * 应用内过滤已弃用事件
         *
         * @param events 封装 AppEvent 实例的列表。
         */
        @JvmStatic
        fun filterDeprecatedEvents(events: MutableList<AppEvent>) {
            if (CrashShieldHandler.isObjectCrashing(DeprecatedEventFilter::class.java)) {
                return
            }
            try {
                if (!enabled) {
                    return
                }
                // Removal goes through the iterator, so the caller's list changes in place without
                // a concurrent modification error. Example: names {a} and events [a, b, a] leave
                // [b].
                val iterator = events.iterator()
                while (iterator.hasNext()) {
                    val event = iterator.next()
                    val eventName = event.name
                    if (deprecatedEventNames.contains(eventName)) {
                        iterator.remove()
                    }
                }
            } catch (t: Throwable) {
                CrashShieldHandler.handleThrowable(t, DeprecatedEventFilter::class.java)
            }
        }
    }
}
