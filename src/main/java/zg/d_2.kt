package zg

interface d_2: f_2.a_2 {

    /**
     * The key under which a d_2 element is found in a context.
     */
    object a_2 : f_2.b_2<d_2>

    companion object {
        const val o_3 = 0
    }

    fun <T> I(continuation: c_2<T>): c_2<T>
    fun D(continuation: c_2<*>)
}
