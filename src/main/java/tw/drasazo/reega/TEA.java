/*
 * Keeps a four-int key parsed once in the constructor and runs the TEA rounds on single 8-byte
 * blocks, turning bytes into ints and back with the big-endian helpers at the bottom.
 */
package tw.drasazo.reega;

/**
 * TEA block cipher (Tiny Encryption Algorithm: 64-bit blocks, 128-bit key, 32 cycles). The key is
 * read as four big-endian ints from its first 16 bytes. encrypt/decrypt work on the 8-byte block
 * that starts at offset and leave the input as it is. encrypt returns the block as a new 8-byte
 * array; decrypt returns an array as long as the input with the plain block in its first 8 bytes,
 * because several callers take the last returned array's length as the length of the whole text.
 */
public class TEA {
    private static final int DELTA = 0x9E3779B9;
    private static final int CYCLES = 32;
    private final int[] key = new int[4];

    /**
     * k needs at least 16 bytes or readInt throws; bytes after the 16th are ignored.
     */
    public TEA(byte[] k) {
        for (int i = 0; i < 4; i++) {
            key[i] = readInt(k, i * 4);
        }
    }

    public byte[] encrypt(byte[] data, int offset) {
        int v0 = readInt(data, offset);
        int v1 = readInt(data, offset + 4);
        int sum = 0;
        for (int i = 0; i < CYCLES; i++) {
            sum += DELTA;
            v0 += ((v1 << 4) + key[0]) ^ (v1 + sum) ^ ((v1 >>> 5) + key[1]);
            v1 += ((v0 << 4) + key[2]) ^ (v0 + sum) ^ ((v0 >>> 5) + key[3]);
        }
        return toBytes(v0, v1);
    }

    public byte[] decrypt(byte[] data, int offset) {
        int v0 = readInt(data, offset);
        int v1 = readInt(data, offset + 4);
        // The int product wraps just as 32 additions of DELTA do in encrypt, so decrypt starts
        // from encrypt's final sum.
        int sum = DELTA * CYCLES;
        for (int i = 0; i < CYCLES; i++) {
            // Undoes encrypt's steps in reverse: v1 first, since its encrypt step used the updated
            // v0, then v0, then sum.
            v1 -= ((v0 << 4) + key[2]) ^ (v0 + sum) ^ ((v0 >>> 5) + key[3]);
            v0 -= ((v1 << 4) + key[0]) ^ (v1 + sum) ^ ((v1 >>> 5) + key[1]);
            sum -= DELTA;
        }
        // For a 16-byte input at offset 8, bytes 0-7 hold the plain block and bytes 8-15 stay
        // zero.
        byte[] plain = new byte[data.length];
        System.arraycopy(toBytes(v0, v1), 0, plain, 0, 8);
        return plain;
    }

    private static int readInt(byte[] b, int off) {
        // The 0xff masks stop sign extension; bytes 00 00 01 02 give 258.
        return ((b[off] & 0xff) << 24) | ((b[off + 1] & 0xff) << 16) | ((b[off + 2] & 0xff) << 8) | (b[off + 3] & 0xff);
    }

    private static byte[] toBytes(int v0, int v1) {
        return new byte[] {
            (byte) (v0 >>> 24), (byte) (v0 >>> 16), (byte) (v0 >>> 8), (byte) v0,
            (byte) (v1 >>> 24), (byte) (v1 >>> 16), (byte) (v1 >>> 8), (byte) v1
        };
    }
}
