/*
 * Used once per client: whatever the setup result, the connection is ended after the one read.
 */
package referrer

import android.os.RemoteException
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import timber.log.Timber

/**
 * Reads the install referrer once the connection is set up, logs it and closes the connection.
 */
class ReferrerStateListener(private val client: InstallReferrerClient) : InstallReferrerStateListener {

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            try {
                // Reading the referrer is a remote call and can throw RemoteException, which is
                // logged instead of thrown.
                Timber.d("install referrer: ${client.installReferrer.installReferrer}")
            } catch (e: RemoteException) {
                Timber.e(e)
            }
        }
        // Runs on every response code, failures included, so a failed setup is not retried here.
        client.endConnection()
    }

    /**
     * A lost connection is ignored, so no retry happens.
     */
    override fun onInstallReferrerServiceDisconnected() {}
}
