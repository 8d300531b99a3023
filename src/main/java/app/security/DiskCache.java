/*
 * Keeps a cache directory and an in-memory index of its files, and reads an expiry header stored
 * at the front of cached bytes. The constructor creates the directory if needed and builds the
 * Index, which starts a background thread to record each file's size and last-modified time. Until
 * that thread finishes, fileCount and totalSize read 0 and fileTimes may be partly filled. clear
 * goes through Index.touchMarker, so the marker's entry in fileTimes is refreshed before the
 * marker file is deleted.
 */
package app.security;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class DiskCache {
    public static HashMap registry = new HashMap();
    public Index index;

    /**
     * Returns false when the delete fails, including when no marker file exists; fileTimes keeps
     * the marker entry either way.
     */
    public final boolean clear() {
        return this.index.touchMarker().delete();
    }

    /**
     * An existing directory is reused; a RuntimeException is thrown only when the directory is
     * missing and mkdirs fails.
     */
    public DiskCache(File dir) {
        if (!dir.exists() && !dir.mkdirs()) {
            throw new RuntimeException("can't make dirs in " + dir.getAbsolutePath());
        }
        this.index = new Index(dir);
    }

    /**
     * Header layout: 13 digits of store time in millis, '-', then the lifetime in seconds up to the first space.
     */
    public static final class ExpiryHeader {
        /**
         * Example: header "0000001000000-60 ..." gives a store time of 1000000 ms and a lifetime
         * of 60 s, so this returns true once now exceeds 60 * 1000 + 1000000 = 1060000. Bytes
         * without a valid header count as not expired.
         */
        public static boolean isExpired(byte[] headerAndContent) {
            String[] args;
            if (hasValidHeader(headerAndContent)) {
                // Bytes 0 to 12 are the store time and byte 13 is the '-'; the lifetime runs from
                // byte 14 up to the first space. Non-digit text in either piece throws
                // NumberFormatException.
                args = new String[]{new String(copyRange(headerAndContent, 0, 13)), new String(copyRange(headerAndContent, 14, indexOfSpace(headerAndContent)))};
            } else {
                args = null;
            }
            if (args == null || args.length != 2) {
                return false;
            }
            String stored = args[0];
            while (stored.startsWith("0")) {
                stored = stored.substring(1, stored.length());
            }
            long storeDate = Long.valueOf(stored).longValue();
            return System.currentTimeMillis() > (Long.valueOf(args[1]).longValue() * 1000) + storeDate;
        }

        /**
         * Byte 32 is the ASCII space; returns -1 when there is none.
         */
        public static int indexOfSpace(byte[] data) {
            for (int i = 0; i < data.length; i++) {
                if (data[i] == 32) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * Needs more than 15 bytes, '-' (45) at index 13, and the first space past index 14, so
         * the lifetime has at least one byte before it.
         */
        public static boolean hasValidHeader(byte[] headerAndContent) {
            return headerAndContent.length > 15 && headerAndContent[13] == 45 && indexOfSpace(headerAndContent) > 14;
        }

        /**
         * end is exclusive, and end below start throws. If source is shorter than end, the tail
         * stays zero: copying 2 to 6 from 4 bytes yields 4 bytes, the last 2 zero.
         */
        public static byte[] copyRange(byte[] source, int start, int end) {
            int length = end - start;
            if (length < 0) {
                throw new IllegalArgumentException(start + " > " + end);
            }
            byte[] result = new byte[length];
            System.arraycopy(source, start, result, 0, Math.min(source.length - start, result.length));
            return result;
        }
    }

    public final class Index {
        /**
         * Synchronized because the scan thread writes it while other callers may read or write it.
         */
        public final Map<File, Long> fileTimes = Collections.synchronizedMap(new HashMap());
        public File dir;
        public final AtomicInteger fileCount;
        public final AtomicLong totalSize;

        public Index(File dir) {
            this.dir = dir;
            this.totalSize = new AtomicLong();
            this.fileCount = new AtomicInteger();
            // Returns before the scan finishes.
            scanDirectory();
        }

        public final void scanDirectory() {
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    // listFiles returns null when dir is not a readable directory; the counters
                    // then stay unchanged.
                    File[] files = Index.this.dir.listFiles();
                    if (files != null) {
                        int count = 0;
                        long size = 0;
                        // Only the directory's direct entries are counted; subdirectories are not
                        // descended.
                        for (File file : files) {
                            size += file.length();
                            count++;
                            Index.this.fileTimes.put(file, Long.valueOf(file.lastModified()));
                        }
                        // Replaces the totals rather than adding, so a repeat scan does not
                        // double-count.
                        Index.this.totalSize.set(size);
                        Index.this.fileCount.set(count);
                    }
                }
            }).start();
        }

        /**
         * Does not create the file: setLastModified's false result on a missing file is ignored,
         * and fileTimes still records now.
         */
        public final File touchMarker() {
            File marker = new File(this.dir, "-129029257");
            Long now = Long.valueOf(System.currentTimeMillis());
            marker.setLastModified(now.longValue());
            this.fileTimes.put(marker, now);
            return marker;
        }
    }
}
