/*
 * Returns chain.proceed for the request unchanged, so any failure from the rest of the chain
 * reaches the caller as it is.
 */
package network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * The interceptor BaseModule adds after the logging one. No caller asks it to change a request or a reply, so it
 * hands each request on as it is.
 */
class ApiInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
