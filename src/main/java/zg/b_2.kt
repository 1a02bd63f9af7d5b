package zg

abstract class b_2<
        B : f_2.a_2,
        E : B
>(
    baseKey: f_2.b_2<B>,
    safeCast: (f_2.a_2) -> E?
) : f_2.b_2<E> {
    val p: (f_2.a_2) -> E? = safeCast
    // Nested keys collapse to the outermost base key, so q is never itself a b_2.
    val q: f_2.b_2<*> = if (baseKey is b_2<*, *>) baseKey.q else baseKey
}
