/*
 * Checks that AndroidPlatform gives the Android certificate-chain cleaner only to trust managers
 * with a host-aware checkServerTrusted, and falls back for any other. The file-level suppression
 * lets the test refer to okhttp's internal cleaner class.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.tls.android

import backend.BackendServer
import okhttp3.internal.platform.android.AndroidCertificateChainCleaner
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager

@RunWith(RobolectricTestRunner::class)
class AndroidPlatformTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            System.setProperty("api.base.url", BackendServer.start().baseUrl())
        }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Implements only the standard X509TrustManager checks: all of them accept, and it lists no
     * issuers.
     */
    open class PlainTrustManager : X509TrustManager {
        override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {}
        override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {}
        override fun getAcceptedIssuers(): Array<X509Certificate> = emptyArray()
    }

    /** Has the host-aware check X509TrustManagerExtensions looks for. */
    class HostAwareTrustManager : PlainTrustManager() {
        /**
         * X509TrustManagerExtensions finds this method by its name and parameter types. Returning
         * the chain unchanged is enough, because only the method's presence is tested.
         */
        fun checkServerTrusted(chain: Array<X509Certificate>, authType: String, host: String): List<X509Certificate> = chain.toList()
    }

    @Test
    fun onlyTrustManagersWithAHostAwareCheckGetTheAndroidCleaner() {
        val platform = AndroidPlatform()
        assertTrue(platform.buildCertificateChainCleaner(HostAwareTrustManager()) is AndroidCertificateChainCleaner)
        // X509TrustManagerExtensions rejects the plain one; the platform falls back instead of throwing.
        assertFalse(platform.buildCertificateChainCleaner(PlainTrustManager()) is AndroidCertificateChainCleaner)
    }
}
