/*
 * Reads the app's signing certificate in two ways. getApkCertificateBytes opens the installed
 * package file through the native openAt call and parses a certificate from its signature block.
 * getAppSignatureSHA1 asks PackageManager for the signers and hashes the first one.
 * getSVCAppSignatureSHA1 hands the hashing to SignatureHashTask on the IO dispatcher and returns
 * at once, with the outcome going to a SignCallback. toHexString turns a digest into lowercase
 * hex.
 */
package com.prirarix.sdklibrary.utils

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import android.os.ParcelFileDescriptor
import java.io.BufferedInputStream
import java.io.FileInputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.zip.ZipInputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object SignUtils {
    /**
     * Runs on first use of SignUtils, so the native library behind openAt is loaded before any
     * method here can call it.
     */
    init {
        System.loadLibrary("Check")
    }

    /**
     * 获取应用签名
     */
    @JvmStatic
    fun getSVCAppSignatureSHA1(context: Context, callback: SignCallback) {
        try {
            CoroutineScope(Dispatchers.IO).launch {
                SignatureHashTask(context, callback).run()
            }
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            callback.onResponse(null)
        }
    }

    /**
     * Native; its Int result is used as a raw file descriptor for the given path.
     */
    private external fun openAt(path: String?): Int

    // 读取安装包中签名块的证书编码
    @JvmStatic
    fun getApkCertificateBytes(context: Context): ByteArray? {
        try {
            // adoptFd gives the ParcelFileDescriptor ownership of that descriptor, so the use
            // block closes it; returning from inside both use blocks also closes the zip stream.
            val fd = ParcelFileDescriptor.adoptFd(openAt(context.packageResourcePath))
            fd.use {
                ZipInputStream(BufferedInputStream(FileInputStream(it.fileDescriptor))).use { zipInputStream ->
                    while (true) {
                        val zipEntry = zipInputStream.nextEntry ?: break
                        val entryName = zipEntry.name
                        // Takes the first META-INF signature block ending in .RSA, .DSA or .EC,
                        // reads one certificate from it and returns its encoding; no match or any
                        // exception yields null.
                        if (entryName.startsWith("META-INF/") && (entryName.endsWith(".RSA") || entryName.endsWith(".DSA") || entryName.endsWith(".EC"))) {
                            val bufferedInputStream = BufferedInputStream(zipInputStream)
                            val certificateFactory = CertificateFactory.getInstance("X509")
                            val x509Certificate = certificateFactory.generateCertificate(bufferedInputStream) as X509Certificate
                            return x509Certificate.encoded
                        }
                    }
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return null
    }

    // 获取应用签名 SHA1
    fun getAppSignatureSHA1(context: Context): String? {
        try {
            val packageManager: PackageManager = context.packageManager
            val sigs: Array<Signature?>?
            if (Build.VERSION.SDK_INT >= 28) {
                val info = packageManager.getPackageInfo(
                        context.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                val signingInfo = info.signingInfo
                sigs = signingInfo?.apkContentsSigners
            } else {
                val packageInfo = packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
                sigs = packageInfo.signatures
            }
            val md = MessageDigest.getInstance("SHA1")
            // Only the first signer is hashed: SHA-1 gives 20 bytes, which become 40 hex
            // characters. An empty array falls through and returns null.
            if (sigs!!.isNotEmpty()) {
                val signature = sigs[0]
                md.update(signature!!.toByteArray())
                val digest = md.digest()
                return toHexString(digest)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        return null
    }

    @JvmStatic
    fun toHexString(block: ByteArray): String {
        val buf = StringBuffer()
        val len = block.size
        for (i in 0 until len) {
            // %02x prints a Byte as its unsigned two-digit value, so -1 becomes "ff" and 10
            // becomes "0a", and each byte adds exactly two characters.
            buf.append(String.format("%02x", block[i]))
        }
        return buf.toString()
    }
}
