/*
 * Provides the SHA-1 compression step and the state that the session-key derivation drives by
 * hand. One int array carries the message schedule, the byte count of the current block and the
 * five hash words. workBlock, outputBytes and counter support finalization and output, and every
 * field is public so the caller manipulates them directly. processBlock must be given an array
 * laid out like words, with the message in indexes 0 to 15.
 */
package app.security;

public final class Sha1Digest {

    /**
     * Indexed by how many bytes of a word are used (0 to 3), this places the 0x80 end marker in
     * the next free byte.
     */
    public static final int[] paddingBits = {0x80000000, 0x800000, 0x8000, 0x80};

    // Words used internally by SHA-1.
    // words[0..79]: message schedule, words[81]: bytes in the current block, words[82..86]: hash state
    public transient int words[];
    /**
     * Slots 0 to 4 save the hash state, 5 to 20 hold an extra final block, and 21 to 36 back up
     * the message words while that block is hashed.
     */
    public transient int workBlock[];
    /**
     * outputOffset is the next unused index into these 20 digest bytes, and 20 means none are
     * left.
     */
    public transient byte[] outputBytes;
    /**
     * byteCount totals seed bytes for the length field; counter is appended to each output block.
     */
    public transient long byteCount;
    public transient long counter;

    public transient int outputOffset;
    /**
     * 0 means unseeded, 1 seeded, and 2 output produced; only these values are tested.
     */
    public transient int state;

    /**
     * These split the 64-bit counter when the seed ends mid-word. With rem 3, bits above 56 finish
     * the current word, counter>>>24 fills the next, and counter<<8 with 0x80 fills the third.
     */
    public static final int[] byteShifts64 = new int[]{0, 40, 48, 56};
    public static final int[] byteShifts32 = new int[]{0, 8, 16, 24};
    public static final int[] reverseByteShifts = {0, 24, 16, 8};

    public static final int[] lowBitMasks = {0xffffffff, 0x00ffffff, 0x0000ffff, 0x000000ff};

    public Sha1Digest() {
        words = new int[87];
        state = 0;

        // Load magic initialization constants.
        words[82] = 0x67452301;
        words[83] = 0xefcdab89;
        words[84] = 0x98badcfe;
        words[85] = 0x10325476;
        words[86] = 0xc3d2e1f0;

        byteCount = 0;
        workBlock = new int[5 + 16 + 16];
        outputBytes = new byte[20];
        outputOffset = 20;

        counter = 0;
    }

    /**
     * Expands words 0 to 15 into 16 to 79 in place and runs 80 rounds in four groups of 20 with
     * different functions and constants. The result is added into words 82 to 86. Words 0 to 15
     * are left unchanged.
     */
    public static void processBlock(int[] buffer) {
        int H0 = buffer[82];
        int H1 = buffer[83];
        int H2 = buffer[84];
        int H3 = buffer[85];
        int H4 = buffer[86];

        int i;

        // W[i] for 16 <= i < 80
        for (i = 16; i < 80; i++) {
            // Each expanded word is the XOR of four earlier words rotated left by one bit.
            int T = buffer[i - 3] ^ buffer[i - 8] ^ buffer[i - 14] ^ buffer[i - 16];
            buffer[i] = (T << 1) | (T >>> (32 - 1));
        }

        // SHA-1 functions and constants

        for (i = 0; i < 20; i++) {
            // f(i) is Ch(b, c, d)
            int fi = (H1 & H2 | ~H1 & H3);
            int T = ((H0 << 5) | (H0 >>> (32 - 5))) + H4 + 0x5a827999 + buffer[i];
            H4 = H3;
            H3 = H2;
            H2 = (H1 >>> (32 - 30)) | (H1 << 30);
            H1 = H0;
            H0 = fi + T;
        }

        for (; i < 40; i++) {
            // f(i) is Parity(b, c, d)
            int fi = (H1 ^ H2 ^ H3);
            int T = ((H0 << 5) | (H0 >>> (32 - 5))) + H4 + 0x6ed9eba1 + buffer[i];
            H4 = H3;
            H3 = H2;
            H2 = (H1 >>> (32 - 30)) | (H1 << 30);
            H1 = H0;
            H0 = fi + T;
        }

        for (; i < 60; i++) {
            // f(i) is Maj(b, c, d)
            int fi = (H1 & H2 | H1 & H3 | H2 & H3);
            int T = ((H0 << 5) | (H0 >>> (32 - 5))) + H4 + 0x8f1bbcdc + buffer[i];
            H4 = H3;
            H3 = H2;
            H2 = (H1 >>> (32 - 30)) | (H1 << 30);
            H1 = H0;
            H0 = fi + T;
        }

        for (; i < 80; i++) {
            // f(i) is Parity(b, c, d)
            int fi = (H1 ^ H2 ^ H3);
            int T = ((H0 << 5) | (H0 >>> (32 - 5))) + H4 + 0xca62c1d6 + buffer[i];
            H4 = H3;
            H3 = H2;
            H2 = (H1 >>> (32 - 30)) | (H1 << 30);
            H1 = H0;
            H0 = fi + T;
        }

        // Adding the round results to the previous state chains this block onto all earlier ones.
        buffer[82] += H0;
        buffer[83] += H1;
        buffer[84] += H2;
        buffer[85] += H3;
        buffer[86] += H4;
    }
}
