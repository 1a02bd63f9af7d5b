// AndroidCertificateChainCleaner is Kotlin-internal in okhttp 4.12 (public in the bytecode).
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.tls.android

import android.annotation.SuppressLint
import android.net.http.X509TrustManagerExtensions
import android.os.Build
import android.security.NetworkSecurityPolicy

import okhttp3.internal.platform.android.Android10SocketAdapter
import okhttp3.internal.platform.android.AndroidCertificateChainCleaner
import okhttp3.internal.platform.android.AndroidSocketAdapter
import okhttp3.internal.platform.android.BouncyCastleSocketAdapter
import okhttp3.internal.platform.android.ConscryptSocketAdapter
import okhttp3.internal.platform.android.DeferredSocketAdapter
import okhttp3.internal.platform.android.SocketAdapter

import okhttp3.internal.tls.CertificateChainCleaner

import okhttp3.Protocol
import okhttp3.internal.platform.Platform

import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager

/** Android platform that hands each TLS socket to the first socket adapter that matches it. */
class AndroidPlatform : Platform() {
  /**
   * Adapters are tried in list order, so the Dalvik API 29+ adapter wins when present; adapters
   * whose isSupported() is false are dropped once, at construction.
   */
  val socketAdapters: List<SocketAdapter> = listOfNotNull<SocketAdapter>(
      if ("Dalvik" == System.getProperty("java.vm.name") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        Android10SocketAdapter() else null,
      DeferredSocketAdapter(AndroidSocketAdapter.playProviderFactory),
      DeferredSocketAdapter(ConscryptSocketAdapter.factory),
      DeferredSocketAdapter(BouncyCastleSocketAdapter.factory)
  ).filter { it.isSupported() }

  override fun configureTlsExtensions(
    sslSocket: SSLSocket,
    hostname: String?,
    protocols: List<Protocol>
  ) {
    // If no adapter accepts the socket, no TLS extensions are set and no error is raised.
    socketAdapters.firstOrNull { it.matchesSocket(sslSocket) }?.configureTlsExtensions(sslSocket, hostname, protocols)
  }

  /**
   * Null when no adapter accepts the socket.
   */
  override fun getSelectedProtocol(sslSocket: SSLSocket): String? =
      socketAdapters.firstOrNull { it.matchesSocket(sslSocket) }?.getSelectedProtocol(sslSocket)

  override fun buildCertificateChainCleaner(trustManager: X509TrustManager): CertificateChainCleaner {
    // Trust managers that X509TrustManagerExtensions rejects fall back to the default cleaner.
    val extensions = try {
      X509TrustManagerExtensions(trustManager)
    } catch (e: IllegalArgumentException) {
      null
    }
    return if (extensions != null) {
      AndroidCertificateChainCleaner(trustManager, extensions)
    } else {
      super.buildCertificateChainCleaner(trustManager)
    }
  }

  /**
   * The per-host overload needs API 24; isSupported already requires API 29.
   */
  @SuppressLint("NewApi")
  override fun isCleartextTrafficPermitted(hostname: String): Boolean {
    return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname)
  }

  companion object {
    val isSupported: Boolean = Platform.isAndroid && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
  }
}
