/*
 * Decrypts a Base64 AES/CBC session id using a key derived deterministically from a seed string.
 * The seed bytes are packed into a fresh Sha1Digest's words array and then finalized with a 64-bit
 * counter, padding and a length field. One digest is produced, and its first 16 bytes form the
 * key. Because a new digest object is built on every call, the same seed always yields the same
 * key. Null or empty ids are returned untouched, and any cipher or decode failure returns the
 * input unchanged.
 */
package app.security;

import android.text.TextUtils;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts a stored session id with a key derived from a seed.
 */
public final class SessionCrypto {
    public static String decryptSession(String seed, String sessionId) {
        if (!TextUtils.isEmpty(sessionId)) {
            // The constant's characters are used as the 16-byte CBC initialization vector at
            // decryption.
            final String vipKey = "qwertyuiopasdfgh";
            // the seed is fed into a SHA-1 based generator that yields the AES key
            byte[] bytes = seed.getBytes();
            Sha1Digest rand = new Sha1Digest();
            if (bytes == null) {
                throw new NullPointerException("seed == null");
            }
            // This branch is for reseeding after output was taken; a new instance starts in state
            // 0, so it is skipped here.
            if (rand.state == 2) {
                System.arraycopy(rand.workBlock, 0, rand.words, 82, 5);
            }
            rand.state = 1;
            int i = 0;
            int endIndex;
            // An empty seed skips packing entirely, leaving words[81] and byteCount at 0.
            if (bytes.length != 0) {
                int[] MESSAGE_WORDS = rand.words;

                endIndex = bytes.length - 1;

                // words[81] counts bytes already in the current 64-byte block. Its word and byte
                // parts locate the next free byte, and both are 0 on a fresh instance.
                int wordOffset = MESSAGE_WORDS[81] >> 2;
                int byteOffset = MESSAGE_WORDS[81] & 3;
                MESSAGE_WORDS[81] = ((MESSAGE_WORDS[81] + endIndex + 1) & 63);

                // Completes a partly filled word one byte at a time, big-endian from the high
                // byte.
                if (byteOffset != 0) {
                    while (i <= endIndex && byteOffset < 4) {
                        MESSAGE_WORDS[wordOffset] |=
                                ((bytes[i] & 0xFF) << ((3 - byteOffset) << 3));
                        i++;
                        byteOffset++;
                    }

                    if (byteOffset == 4) {
                        wordOffset++;
                        if (wordOffset == 16) {
                            Sha1Digest.processBlock(MESSAGE_WORDS);
                            wordOffset = 0;
                        }
                    }
                }
                // Whole 4-byte groups are packed big-endian, and every 16 words hash a block. For
                // example, a 10-byte seed packs 2 words into words[0..1] and leaves i at 8.
                if (i <= endIndex) {
                    int length = ((endIndex - i) + 1) >> 2;
                    for (int j = 0; j < length; j++) {
                        MESSAGE_WORDS[wordOffset++] =
                                (((bytes[i] & 0xFF) << 24) |
                                        ((bytes[i + 1] & 0xFF) << 16) |
                                        ((bytes[i + 2] & 0xFF) << 8) |
                                        ((bytes[i + 3] & 0xFF)));
                        i += 4;
                        if (wordOffset >= 16) {
                            Sha1Digest.processBlock(MESSAGE_WORDS);
                            wordOffset = 0;
                        }
                    }
                    // Continuing the 10-byte example, remaining is 2, so bytes 8 and 9 fill the
                    // top half of words[2].
                    int remaining = (endIndex - i) + 1;
                    if (remaining != 0) {
                        int v = (bytes[i] & 0xFF) << 24;
                        if (remaining != 1) {
                            v |= (bytes[i + 1] & 0xFF) << 16;
                            if (remaining != 2) {
                                v |= (bytes[i + 2] & 0xFF) << 8;
                            }
                        }
                        // the last 1-3 bytes of the seed
                        MESSAGE_WORDS[wordOffset] = v;
                    }
                }
                // The running byte total feeds the length field at finalization.
                rand.byteCount += bytes.length;
            }
            // derive the AES key

            byte[] key = new byte[16];
            synchronized (rand) {
                // lastWord is (j+7)>>2. For example, 10 seed bytes give 4, and an empty seed gives
                // 0.
                int j = rand.words[81];
                int lastWord;
                if (j == 0) {
                    lastWord = 0;
                } else {
                    lastWord = ((j + 7) >> 2);
                }
                if (rand.state == 0) {
                    throw new IllegalStateException("No seed supplied!");
                }
                // On the first output after seeding, the hash state is saved to workBlock[0..4]
                // and words from lastWord+3 to 17 are zeroed. The bit length is seed bytes times
                // 8, plus 64 for the 8 counter bytes; 10 bytes give 144. Below 48 used bytes the
                // length goes into words 14 and 15; otherwise it is parked in workBlock[19..20]
                // for an extra block.
                if (rand.state == 1) {
                    System.arraycopy(
                            rand.words, 82, rand.workBlock, 0, 5);
                    for (i = lastWord + 3; i < 18; i++) {
                        rand.words[i] = 0;
                    }
                    long bits = rand.byteCount << 3;
                    bits += 64;
                    if (rand.words[81] < 48) {
                        rand.words[14] = (int) (bits >>> 32);
                        rand.words[15] = (int) bits;
                    } else {
                        rand.workBlock[19] = (int) (bits >>> 32);
                        rand.workBlock[20] = (int) bits;
                    }
                    // An offset of 20 means no output bytes are buffered, so copied becomes 0
                    // below.
                    rand.outputOffset = 20;
                }
                rand.state = 2;
                int i2 = rand.outputOffset;
                int copied = 20 - i2;
                if (copied >= 16) {
                    copied = 16;
                }
                if (copied > 0) {
                    System.arraycopy(rand.outputBytes, i2, key, 0, copied);
                    rand.outputOffset += copied;
                } else {
                    copied = 0;
                }
                // Each pass appends the counter and a padding bit, hashes, and writes
                // words[82..86] big-endian into the 20 output bytes. It then takes up to 16-copied
                // of them, so one pass fills the key here.
                if (copied < 16) {
                    int rem = rand.words[81] & 3;
                    do {
                        int s;
                        // When the seed ends on a word boundary, the counter takes two whole words
                        // and 0x80000000 marks the end. With an empty seed these go into words[0],
                        // words[1] and words[2], and words[15] holds 64.
                        if (rem == 0) {
                            rand.words[lastWord] = ((int) (rand.counter >>> 32));
                            rand.words[lastWord + 1] = ((int) rand.counter);
                            rand.words[lastWord + 2] =
                                    (Sha1Digest.paddingBits[0]);
                        } else {
                            // Otherwise the counter straddles words. With rem 2, its top 16 bits
                            // fill the low half of words[lastWord], counter>>>16 goes into the
                            // next word, and (counter<<16)|0x8000 into the third.
                            rand.words[lastWord] |= ((int) ((rand.counter >>>
                                    Sha1Digest.byteShifts64[rem]) &
                                    Sha1Digest.lowBitMasks[rem]));
                            rand.words[lastWord + 1] =
                                    ((int) (rand.counter >>> Sha1Digest.byteShifts32[rem]));
                            s = Sha1Digest.reverseByteShifts[rem];
                            rand.words[lastWord + 2] = ((int)
                                    ((rand.counter << s) | Sha1Digest.paddingBits[rem]));
                        }
                        // Counter or padding bits spilling into words 16 and 17 move to
                        // workBlock[5..6], which begins the extra block.
                        if (rand.words[81] > 48) {
                            rand.workBlock[5] = rand.words[16];
                            rand.workBlock[6] = rand.words[17];
                        }
                        Sha1Digest.processBlock(rand.words);
                        // The message words are saved to workBlock[21..36] before the extra block
                        // from workBlock[5..20] is hashed, and restored afterwards.
                        if (rand.words[81] > 48) {
                            System.arraycopy(rand.words, 0, rand.workBlock, 21, 16);
                            System.arraycopy(
                                    rand.workBlock, 5, rand.words, 0, 16);
                            Sha1Digest.processBlock(rand.words);
                            System.arraycopy(
                                    rand.workBlock, 16 + 5, rand.words, 0, 16);
                        }
                        // Bumping the counter makes any further block hash different input.
                        rand.counter++;
                        s = 0;
                        for (int n = 0; n < 5; n++) {
                            int word = rand.words[n + 82];
                            byte[] bArr = rand.outputBytes;
                            bArr[s] = (byte) (word >>> 24);
                            bArr[s + 1] = (byte) (word >>> 16);
                            bArr[s + 2] = (byte) (word >>> 8);
                            bArr[s + 3] = (byte) word;
                            s += 4;
                        }
                        rand.outputOffset = 0;
                        int k = 16 - copied;
                        if (20 < k) {
                            k = 20;
                        }
                        if (k > 0) {
                            System.arraycopy(rand.outputBytes, 0, key, copied, k);
                            copied += k;
                            rand.outputOffset += k;
                        }
                    } while (copied < 16);
                }
            }

            SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
            String result = sessionId;

            try {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                // Mode 2 is decrypt, and Base64 flag 0 is the default decoding. A wrong key
                // usually fails the padding check and lands in the catch block, returning the id
                // unchanged.
                cipher.init(2, skeySpec, new IvParameterSpec(vipKey.getBytes()));
                byte[] decrypted = cipher.doFinal(Base64.decode(sessionId, 0));
                result = new String(decrypted);
            } catch (Exception ex) {
                ex.printStackTrace();
                result = sessionId;
            }
            sessionId = result;
        }
        return sessionId;
    }
}
