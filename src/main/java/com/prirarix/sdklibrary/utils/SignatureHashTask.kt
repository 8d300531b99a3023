/*
 * Computes a SHA-1 hex fingerprint of the app's signing certificate and delivers it to the
 * callback on the main thread, or delivers null when no certificate bytes are returned.
 */
package com.prirarix.sdklibrary.utils

import android.content.Context
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SignatureHashTask(
    private val context: Context,
    private val callback: SignCallback
) {
    suspend fun run() {
        val messageDigest = MessageDigest.getInstance("SHA1")
        val certBytes = SignUtils.getApkCertificateBytes(context)
        // Returning right after the null callback means onResponse runs exactly once on either
        // path.
        if (certBytes == null) {
            withContext(Dispatchers.Main) { callback.onResponse(null) }
            return
        }
        messageDigest.update(certBytes)
        val hashBytes = messageDigest.digest()
        withContext(Dispatchers.Main) { callback.onResponse(SignUtils.toHexString(hashBytes)) }
    }
}
