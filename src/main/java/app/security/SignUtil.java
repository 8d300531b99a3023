/*
 * Builds request signatures. md5Hex gives a lowercase hex MD5 of a string's UTF-8 bytes.
 * signParams sorts the non-null parameters, joins them, hashes the result, then hashes again with
 * a fixed suffix.
 */
package app.security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class SignUtil {

    // 32 位小写 MD5
    public static String md5Hex(String value) {
        // Always 32 lowercase hex characters, or an empty string if MD5 is unavailable.
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] rawData = value.getBytes(StandardCharsets.UTF_8);
            messageDigest.update(rawData);

            byte[] digest = messageDigest.digest();
            StringBuilder builder = new StringBuilder();
            //字节数组转换为 十六进制 数
            for (byte b : digest) {
                // Bytes below 0x10 get a leading zero so every byte takes two digits; for example
                // 0x0a becomes "0a".
                if (Integer.toHexString(b & 0xFF).length() == 1) {
                    builder.append("0").append(Integer.toHexString(b & 0xFF));
                } else {
                    builder.append(Integer.toHexString(b & 0xFF));
                }
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // ignore
        }
        return "";
    }

    public static String signParams(HashMap<String, String> params) {
        final String SECRET_SUFFIX = "YOUR_SIGN_SECRET";
        ArrayList<String> parallel = new ArrayList<String>();
        StringBuilder signBuilder = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator =
                params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String str = entry.getKey();
            String value = entry.getValue();
            // Entries with null values are dropped, so {b=2, a=1, c=null} yields "b=2" and "a=1".
            if (value != null) {
                parallel.add(str + "=" + value);
            }
        }

        // The whole "key=value" strings are sorted. Because '=' sorts before letters, "a=1" comes
        // before "ab=2", giving "a=1&b=2" in the example.
        Collections.sort(parallel);
        for (String temp : parallel) {
            signBuilder.append(temp).append("&");
        }

        // Stripping the trailing '&' requires at least one non-null value; with none, the
        // substring call throws.
        String joined = signBuilder.substring(0, signBuilder.length() - 1);
        String hexSign = md5Hex(joined);
        // The first hex digest is hashed again together with the secret suffix, yielding 32 hex
        // characters.
        return md5Hex(hexSign.toLowerCase() + SECRET_SUFFIX);
    }
}
