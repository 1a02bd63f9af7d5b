package zg

/**
 * Only stores the key. All lookup, fold and plus behaviour comes from f_2.a_2.
 */
abstract class a_2(override val key: f_2.b_2<*>): f_2.a_2 {
}
