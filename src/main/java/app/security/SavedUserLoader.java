/*
 * Restores a saved User from a cache file and decrypts its session id. The file is read whole, and
 * an expiry header may mark it stale or need to be stripped first. The remaining bytes are
 * deserialized with Java object streams. The static DiskCache field must be assigned before the
 * call, or the result is null.
 */
package app.security;

import com.ixtania.gamesdk.entity.User;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.RandomAccessFile;

@Deprecated
public final class SavedUserLoader {
    public static DiskCache presenter;

    /**
     * Returns null if the field is unset, the file is missing, the entry is expired, or reading or
     * deserializing fails. Any exception in those steps is printed and swallowed.
     */
    public static User loadUser(String seed) {
        User data = null;
        if (presenter != null) {
            RandomAccessFile raf = null;
            byte[] tmpByteData = null;
            boolean expired = false;
            try {
                File cache = presenter.index.touchMarker();
                if (cache.exists()) {
                    raf = new RandomAccessFile(cache, "r");
                    // The whole file is read into one array sized from its length.
                    int len = (int) raf.length();
                    byte[] bytes = new byte[len];
                    raf.read(bytes);
                    // An expired entry yields no data. It only sets a flag so the cache is cleared
                    // once the file is closed.
                    if (DiskCache.ExpiryHeader.isExpired(bytes)) {
                        expired = true;
                    } else {
                        // With a valid header, everything up to and including the first space is
                        // dropped. For example, a space at index 9 keeps bytes 10 through len-1 as
                        // the serialized object.
                        if (DiskCache.ExpiryHeader.hasValidHeader(bytes)) {
                            int index = DiskCache.ExpiryHeader.indexOfSpace(bytes);
                            bytes = DiskCache.ExpiryHeader.copyRange(bytes, index + 1, len);
                        }
                        tmpByteData = bytes;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (raf != null) {
                    try {
                        raf.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
            // expired entries are removed after the file has been closed
            if (expired) {
                presenter.clear();
            }

            // restore value
            if (tmpByteData != null) {
                ByteArrayInputStream is = null;
                ObjectInputStream ois = null;
                Object restored = null;
                try {
                    is = new ByteArrayInputStream(tmpByteData);
                    ois = new ObjectInputStream(is);
                    restored = ois.readObject();
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                    if (ois != null) {
                        try {
                            ois.close();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                // The cast sits outside the try block, so only a null restore is tolerated here.
                data = (User) restored;
            }

            if (data != null) {
                // The stored id is kept encrypted and is decrypted with the caller's seed. On a
                // decryption failure the stored text is kept.
                data.setSessionId(SessionCrypto.decryptSession(seed, data.getSessionId()));
            }
        }
        return data;
    }
}
