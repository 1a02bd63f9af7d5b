package zg

import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.`CoroutineContext$plus$1`

interface f_2 {
    fun <E : a_2> get(key: b_2<E>): E?
    fun <R> fold(initial: R, operation: (R, a_2) -> R): R
    operator fun plus(context: f_2): f_2
    fun minusKey(key: b_2<*>): f_2

    interface b_2<E : a_2>
    /**
     * A single element acts as a context that holds only itself. get matches on its own key.
     */
    interface a_2 : f_2 {
        val key: b_2<*>

        @Suppress("UNCHECKED_CAST")
        override fun <E : a_2> get(key: b_2<E>): E? =
            @Suppress("UNCHECKED_CAST")
            if (this.key == key) this as E else null

        override fun <R> fold(initial: R, operation: (R, a_2) -> R): R =
            operation(initial, this)

        /**
         * Adding the empty context returns this element unchanged. Any other context is folded
         * onto this element.
         */
        override operator fun plus(context: f_2): f_2 =
            if (context === EmptyCoroutineContext) this else context.fold(this, `CoroutineContext$plus$1`.p)

        /**
         * Removing its own key leaves the empty context, and any other key leaves this element.
         */
        override fun minusKey(key: b_2<*>): f_2 =
            if (this.key == key) EmptyCoroutineContext else this
    }
}
