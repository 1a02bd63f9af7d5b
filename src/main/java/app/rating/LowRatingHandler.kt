/*
 * Shows a short toast with the Context that Koin provides, so no Activity is needed; instance is
 * created on first use and then shared.
 */
package app.rating

import android.content.Context
import android.widget.Toast
import org.koin.java.KoinJavaComponent.get

/**
 * A low rating stays in the app: the user is thanked for the feedback.
 */
class LowRatingHandler {

    fun handle() {
        Toast.makeText(get<Context>(Context::class.java), "Thank you for your feedback", Toast.LENGTH_SHORT).show()
    }

    companion object {
        val instance by lazy { LowRatingHandler() }
    }
}
