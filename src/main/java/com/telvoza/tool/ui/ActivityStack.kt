/*
 * Holds every registered activity in one process-wide list so that all of them can be finished
 * together.
 */
package com.telvoza.tool.ui

import android.app.Activity

/**
 * The app's live activities, filled by ActivityCounterCallbacks.
 */
object ActivityStack {
    private val activities = mutableListOf<Activity>()

    fun add(activity: Activity) {
        activities.add(activity)
    }

    fun remove(activity: Activity) {
        activities.remove(activity)
    }

    fun finishAll() {
        // A copy is walked, so a remove call made during finishing cannot disturb the loop.
        activities.toList().forEach { it.finish() }
        activities.clear()
    }
}
