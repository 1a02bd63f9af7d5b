package zg

interface c_2<in T> {
    val context: f_2
    /**
     * Delivers the outcome, either success or failure, to this continuation.
     */
    fun h(result: Result<T>)

}
