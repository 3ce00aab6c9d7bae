/*
 * Converts between ints, longs and byte arrays in either byte order. The methods are instance
 * methods with no shared state, so any DataUtil instance works.
 */
package com.bradador.badminton.utils;

/**
 * 字节转换
 */
public class DataUtil {
    /**
     * 高字节数组到int的转换
     */
    public int bigBytesToInt(byte[] b) {
        // Reverses the array so its last byte becomes the least significant, then reuses
        // bytesToInt. For example, {0,0,1,2} becomes 0x0102, which is 258.
        byte[] c = new byte[b.length];
        for (int i = 0; i < b.length; i++) {
            c[i] = b[b.length - i - 1];
        }
        return bytesToInt(c);
    }

    /**
     * 低字节数组到int的转换
     */
    public int bytesToInt(byte[] b) {
        // Reads only b[0] to b[3] as little-endian; a shorter array throws
        // ArrayIndexOutOfBoundsException and extra bytes are ignored. Masking with 0xFF stops sign
        // extension, so a byte of -1 contributes 255.
        return b[0] & 0xFF | (b[1] & 0xFF) << 8 | (b[2] & 0xFF) << 16
                | (b[3] & 0xFF) << 24;
    }

    /**
     * 将int中的数值写入byte数组(大端), 4个字节
     */
    public byte[] intToByte(int num) {
        byte[] b = new byte[4];
        int mask = 0xff;
        // intToByte(258) gives {0,0,1,2}. Each cast keeps only the low eight bits, so the
        // sign-extending shift on the top byte does not change the result.
        b[3] = (byte) (num & mask);
        b[2] = (byte) ((num & (mask << 8)) >> 8);
        b[1] = (byte) ((num & (mask << 16)) >> 16);
        b[0] = (byte) ((num & (mask << 24)) >> 24);
        return b;
    }

    public byte[] longToByte(long num) {
        byte[] b = new byte[8];
        long mask = 0xff;
        b[7] = (byte) (num & mask);
        b[6] = (byte) ((num & (mask << 8)) >> 8);
        b[5] = (byte) ((num & (mask << 16)) >> 16);
        b[4] = (byte) ((num & (mask << 24)) >> 24);
        b[3] = (byte) ((num & (mask << 32)) >> 32);
        b[2] = (byte) ((num & (mask << 40)) >> 40);
        b[1] = (byte) ((num & (mask << 48)) >> 48);
        b[0] = (byte) ((num & (mask << 56)) >> 56);
        return b;
    }
}
