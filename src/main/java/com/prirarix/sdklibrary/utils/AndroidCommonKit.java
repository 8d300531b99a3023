/*
 * Static Android helpers that copy plain text to the system clipboard and read the country and
 * language of the default locale.
 */
package com.prirarix.sdklibrary.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.util.Locale;

public class AndroidCommonKit {

    public static void CopyTextToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has a null label and replaces what the clipboard held.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    public static String GetLocaleCountry(Context context) {
        // Empty when the default locale has no country.
        return Locale.getDefault().getCountry();
    }

    public static String GetLocaleLanguage(Context context) {
        return Locale.getDefault().getLanguage();
    }

}
