/*
 * Callback that receives an app signature string, or null.
 */
package com.prirarix.sdklibrary.utils

interface SignCallback {
    fun onResponse(sign: String?)
}
