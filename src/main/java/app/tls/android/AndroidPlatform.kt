package app.tls.android

import android.annotation.SuppressLint
import android.net.http.X509TrustManagerExtensions
import android.os.Build
import android.security.NetworkSecurityPolicy

import di.a_2
import di.b_2
import di.f_2
import di.g_2
import di.i_2
import di.j_2
import di.k_2

import fi.c_2

import okhttp3.Protocol
import okhttp3.internal.platform.Platform

import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager

/** Android platform that hands each TLS socket to the first socket adapter that matches it. */
class AndroidPlatform : Platform() {
  /**
   * Adapters are tried in list order, so the Dalvik API 29+ adapter wins when present; adapters
   * whose c() is false are dropped once, at construction.
   */
  val socketAdapters: List<k_2> = listOfNotNull<k_2>(
      if ("Dalvik" == System.getProperty("java.vm.name") && Build.VERSION.SDK_INT >= 29)
        a_2() else null,
      j_2(f_2.f),
      j_2(i_2.a),
      j_2(g_2.a)
  ).filter { it.c() }

  override fun configureTlsExtensions(
    sslSocket: SSLSocket,
    hostname: String?,
    protocols: List<Protocol>
  ) {
    // If no adapter accepts the socket, no TLS extensions are set and no error is raised.
    socketAdapters.firstOrNull { it.a(sslSocket) }?.d(sslSocket, hostname, protocols)
  }

  /**
   * Null when no adapter accepts the socket.
   */
  override fun getSelectedProtocol(sslSocket: SSLSocket): String? =
      socketAdapters.firstOrNull { it.a(sslSocket) }?.b(sslSocket)

  override fun buildCertificateChainCleaner(trustManager: X509TrustManager): c_2 {
    // Trust managers that X509TrustManagerExtensions rejects fall back to the default cleaner.
    val extensions = try {
      X509TrustManagerExtensions(trustManager)
    } catch (e: IllegalArgumentException) {
      null
    }
    return if (extensions != null) {
      b_2(trustManager, extensions)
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
    val isSupported: Boolean = Platform.isAndroid && Build.VERSION.SDK_INT >= 29
  }
}
