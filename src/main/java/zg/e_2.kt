@file:JvmName("e_2")

package zg

import oh.r0_2
import oh.t0_2
import oh.w_2

fun a(context: f_2): w_2 {
    // t0_2(null) is added only when the context has no r0_2.b_2 element. Otherwise the context is
    // used as given.
    val f = rh.d_2(if (context.get(r0_2.b_2) == null) context + t0_2(null) else context)
    return f
}

/**
 * Returns true when the scope's context has no r0_2.b_2 element.
 */
fun b(scope: w_2): Boolean = scope.g().get(r0_2.b_2)?.a() ?: true
