@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package zg

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

import kotlin.Result
import kotlin.coroutines.intrinsics.CoroutineSingletons

/**
 * Lets p be resumed at most once, whether h runs before or after a() reports suspension.
 */
class g_2<in T>(
    @JvmField val p: c_2<T>

) : c_2<T>, ah.b_2 {
    companion object {
        @Deprecated("")
        @JvmField
        val q =
            AtomicReferenceFieldUpdater.newUpdater(g_2::class.java, Any::class.java, "result")
    }

    /**
     * Starts as UNDECIDED. It then takes a result value, or COROUTINE_SUSPENDED followed by
     * RESUMED. It is changed only through q.
     */
    @Volatile
    private var result: Any? = CoroutineSingletons.UNDECIDED
    override val context: f_2
        get() = p.context

    override fun d(): ah.b_2? = p as? ah.b_2

    /**
     * Before a() runs, the result is stored for a() to return directly. After suspension, it is
     * forwarded to p exactly once. Any later call throws.
     */
    override fun h(result: Result<T>) {
        while (true) { // lock-free loop
            val cur = this.result // atomic read
            when {

                cur === CoroutineSingletons.UNDECIDED -> if (q.compareAndSet(
                        this,
                        CoroutineSingletons.UNDECIDED,
                        result.value
                    )
                ) return

                cur === CoroutineSingletons.COROUTINE_SUSPENDED -> if (q.compareAndSet(
                        this, CoroutineSingletons.COROUTINE_SUSPENDED,
                        CoroutineSingletons.RESUMED
                    )
                ) {
                    p.h(result)
                    return
                }

                else -> throw IllegalStateException("Already resumed")

            }
        }
    }

    fun a(): Any? {
        var result = this.result // atomic read

        val COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED
        // A failed compareAndSet means h stored a result in the meantime, so the value is read
        // again.
        if (result == CoroutineSingletons.UNDECIDED) {
            if (q.compareAndSet(this, CoroutineSingletons.UNDECIDED, COROUTINE_SUSPENDED)) {
                return COROUTINE_SUSPENDED
            }
            result = this.result
        }
        return when {
            result === CoroutineSingletons.RESUMED -> COROUTINE_SUSPENDED // already called continuation, indicate COROUTINE_SUSPENDED
            result is Result.Failure -> throw result.exception // just rethrow exception
            else -> result // direct return
        }
    }


    override fun toString(): String = "SafeContinuation for $p"
}
