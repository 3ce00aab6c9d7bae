/*
 * Computes a numeric one-time code by hashing a key, a time counter and an optional challenge with
 * the SM3 hash as coded here. getSM3OTP builds the input as key, then the 8 counter bytes, then
 * the challenge. It then calls padding and iter; iter chains compressBlock over each 64-byte
 * block, starting from iv. compressBlock expands a block into the W and W_ schedules and runs 64
 * rounds built from FFj, GGj, the P0/P1 transforms and Tj. TruncateSM3 folds the 32-byte digest
 * into a number below one million, which is zero-padded to the requested width.
 */
package com.bradador.badminton.utils;

import java.math.BigInteger;

public class SM3 {
    public static final byte[] iv =
            new BigInteger("7380166f4914b2b9172442d7da8a0600a96f30bc163138aae38dee4db0fb0e4e", 16).toByteArray();
    private static final int[] DIGITS_POWER = {1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000};
    public DataUtil util = new DataUtil();
    /**
     * Round constants that compressBlock rotates left by the round number; the static block gives
     * rounds 0 to 15 one value and rounds 16 to 63 another.
     */
    public static int[] Tj = new int[64];

    static {
        for (int i = 0; i < 16; i++) {
            Tj[i] = 0x79cc4519;
        }
        for (int i = 16; i < 64; i++) {
            Tj[i] = 0x7a879d8a;
        }
    }

    private int transformP0(int X) {
        return X ^ leftRotate(X, 9) ^ leftRotate(X, 17);
    }

    private int transformP1(int X) {
        return X ^ leftRotate(X, 15) ^ leftRotate(X, 23);
    }

    private byte[] resultSM3 = new byte[32];

    /**
     * The counter is time / tokenTimeInterval, so the code changes once per interval, and an
     * interval of 0 throws ArithmeticException. For example, a truncated value of 4217 with
     * returnDigits 6 becomes "004217".
     */
    public String getSM3OTP(long serial, byte[] key, String challanges, int returnDigits, long time,
                            int tokenTimeInterval) {
        String result;
        byte[] msg = null;
        byte[] byteCounter;
        long counter = time / tokenTimeInterval;

        String challange = challanges == null ? "" : challanges;
        //Prepare message data
        if ((challange.length() + 8) < 16) {
            // The message never drops below 16 bytes: an empty or null challenge yields the 8
            // counter bytes followed by 8 zero bytes.
            msg = new byte[16];
        } else {
            msg = new byte[challange.length() + 8];
        }

        byteCounter = util.longToByte(counter);
        System.arraycopy(byteCounter, 0, msg, 0, 8);
        System.arraycopy(challange.getBytes(), 0, msg, 8, challange.length());

        byte[] new_msg = new byte[key.length + msg.length];
        System.arraycopy(msg, 0, new_msg, key.length, msg.length);
        System.arraycopy(key, 0, new_msg, 0, key.length);
        byte[] msgb = padding(new_msg);
        resultSM3 = iter(msgb);
        long number = TruncateSM3(resultSM3) % 1000000L;
        result = Integer.toString((int) number);
        while (result.length() < returnDigits) {
            result = "0" + result;
        }
        return result;
    }

    /**
     * Reads the digest as eight unsigned 32-bit words, most significant byte first, and adds them
     * in a long (the sum stays below 2^35, so it cannot overflow). It keeps the low 32 bits and
     * returns them modulo 1000000, giving 0 to 999999.
     */
    private long TruncateSM3(byte[] HS) {
        int offset;
        long bin_code;
        offset = 0;
        bin_code = ((HS[0+offset] & 0xff) << 24 | (HS[1+offset] & 0xff) << 16 | (HS[2+offset] & 0xff) << 8 | HS[3+offset] & 0xff) & 0xFFFF_FFFFL;
        bin_code += ((HS[4+offset] & 0xff) << 24 | (HS[5+offset] & 0xff) << 16 | (HS[6+offset] & 0xff) << 8 | HS[7+offset] & 0xff) & 0xFFFF_FFFFL;
        bin_code += ((HS[8+offset] & 0xff) << 24 | (HS[9+offset] & 0xff) << 16 | (HS[10+offset] & 0xff) << 8 | HS[11+offset] & 0xff) & 0xFFFF_FFFFL;
        bin_code += ((HS[12+offset] & 0xff) << 24 | (HS[13+offset] & 0xff) << 16 | (HS[14+offset] & 0xff) << 8 | HS[15+offset] & 0xff) & 0xFFFF_FFFFL;
        bin_code += ((HS[16+offset] & 0xff) << 24 | (HS[17+offset] & 0xff) << 16 | (HS[18+offset] & 0xff) << 8 | HS[19+offset] & 0xff) & 0xFFFF_FFFFL;
        bin_code += ((HS[20+offset] & 0xff) << 24 | (HS[21+offset] & 0xff) << 16 | (HS[22+offset] & 0xff) << 8 | HS[23+offset] & 0xff) & 0xFFFF_FFFFL;
        bin_code += ((HS[24+offset] & 0xff) << 24 | (HS[25+offset] & 0xff) << 16 | (HS[26+offset] & 0xff) << 8 | HS[27+offset] & 0xff) & 0xFFFF_FFFFL;
        bin_code += ((HS[28+offset] & 0xff) << 24 | (HS[29+offset] & 0xff) << 16 | (HS[30+offset] & 0xff) << 8 | HS[31+offset] & 0xff) & 0xFFFF_FFFFL;
        bin_code = bin_code & 0xFFFF_FFFFL;
        return bin_code % 1000000L;
    }

    /**
     * Output is always a multiple of 64 bytes. For example, 20 input bytes give len 160,
     * append_len 288 bits and tot_len 64: bytes 0-19 hold the input, 20-55 start with 0x80 then
     * zeros, and 56-63 hold the length. A 56-byte input gets append_len 512 and a 128-byte output.
     */
    private byte[] padding(byte[] in) {
        int len = in.length * 8;
        // 填充位数（含开头的 1 位），使总长度为 512 位的整数倍
        int append_len = 512 - (len + 1 + 64) % 512 + 1;
        int tot_len = (len + append_len + 64) / 512 * 64;
        byte[] out = new byte[tot_len];
        int append_part_len = append_len / 8;
        byte[] append_part_one = new byte[append_part_len];
        append_part_one[0] = (byte) 0x80;
        byte[] append = new byte[8];
        // len is an int, so only the low four bytes of the 8-byte length field are filled and the
        // top four stay zero; intToByte must return at most 4 bytes to fit.
        byte[] byte_len_temp = util.intToByte(len);
        System.arraycopy(byte_len_temp, 0, append, 4, byte_len_temp.length);
        System.arraycopy(in, 0, out, 0, in.length);
        System.arraycopy(append_part_one, 0, out, in.length, append_part_len);
        System.arraycopy(append, 0, out, tot_len - 8, 8);
        return out;
    }

    /**
     * a must hold at least one full 64-byte block, which padding ensures; each block's output
     * becomes the next block's chaining value.
     */
    private byte[] iter(byte[] a) {
        int byteGroupLen = 64;
        byte[] paddingedMsgI = new byte[byteGroupLen];
        int groupNum = 0;
        groupNum = a.length / byteGroupLen;
        System.arraycopy(a, 0, paddingedMsgI, 0, byteGroupLen);
        byte[] VI = compressBlock(iv, paddingedMsgI);

        if (groupNum > 1) {
            for (int i = 1; i < groupNum; i++) {
                System.arraycopy(a, i * byteGroupLen, paddingedMsgI, 0, byteGroupLen);
                VI = compressBlock(VI, paddingedMsgI);
            }
        }
        return VI;
    }

    private byte[] compressBlock(byte[] VI, byte[] paddingedMsgI) {
        int[] W = new int[68];
        int[] W_ = new int[64];
        int[] valueV0 = new int[8];
        byte[] temp4Byte = new byte[4];
        for (int i = 0; i < 8; i++) {
            System.arraycopy(VI, i * 4, temp4Byte, 0, 4);
            valueV0[i] = util.bigBytesToInt(temp4Byte);
        }
        for (int i = 0; i < 16; i++) {
            System.arraycopy(paddingedMsgI, i * 4, temp4Byte, 0, 4);
            W[i] = util.bigBytesToInt(temp4Byte);
        }
        for (int i = 16; i < 68; i++) {
            W[i] = transformP1(W[i - 16] ^ W[i - 9] ^ leftRotate(W[i - 3], 15))
                    ^ leftRotate(W[i - 13], 7) ^ W[i - 6];
        }
        // W_[i] reads W[i + 4] up to W[67], which is why W holds 68 words.
        for (int i = 0; i < 64; i++) {
            W_[i] = W[i] ^ W[i + 4];
        }
        int A, B, C, D, E, F, G, H;
        A = valueV0[0];
        B = valueV0[1];
        C = valueV0[2];
        D = valueV0[3];
        E = valueV0[4];
        F = valueV0[5];
        G = valueV0[6];
        H = valueV0[7];
        int SS1, SS2, TT1, TT2;
        for (int j = 0; j < 64; j++) {
            // Tj[j] is rotated by up to 63 bits; leftRotate handles counts of 32 and more.
            SS1 = leftRotate((leftRotate(A, 12) + E + leftRotate(Tj[j], j))
                    , 7);
            SS2 = SS1 ^ leftRotate(A, 12);
            TT1 = FFj(A, B, C, j) + D + SS2 + W_[j];
            TT2 = GGj(E, F, G, j) + H + SS1 + W[j];
            // These moves must keep this order so each register takes the previous round's value:
            // D copies C before C is replaced, B copies A before A takes TT1, and the H to E side
            // works the same way.
            D = C;
            C = leftRotate(B, 9);
            B = A;
            A = TT1;
            H = G;
            G = leftRotate(F, 19);
            F = E;
            E = transformP0(TT2);
        }
        // The new chaining value is each final register XORed with the matching input word.
        byte[] nextVI = new byte[32];
        System.arraycopy(util.intToByte(A ^ valueV0[0]), 0, nextVI, 0, 4);
        System.arraycopy(util.intToByte(B ^ valueV0[1]), 0, nextVI, 4, 4);
        System.arraycopy(util.intToByte(C ^ valueV0[2]), 0, nextVI, 8, 4);
        System.arraycopy(util.intToByte(D ^ valueV0[3]), 0, nextVI, 12, 4);
        System.arraycopy(util.intToByte(E ^ valueV0[4]), 0, nextVI, 16, 4);
        System.arraycopy(util.intToByte(F ^ valueV0[5]), 0, nextVI, 20, 4);
        System.arraycopy(util.intToByte(G ^ valueV0[6]), 0, nextVI, 24, 4);
        System.arraycopy(util.intToByte(H ^ valueV0[7]), 0, nextVI, 28, 4);
        return nextVI;
    }


    /**
     * Rounds 0-15 XOR all three inputs; rounds 16-63 take the bitwise majority; any other j gives
     * 0.
     */
    public int FFj(int x, int y, int z, int j) {
        if (j >= 0 && j <= 15) {
            return x ^ y ^ z;
        } else if (j >= 16 && j <= 63) {
            return (x & y) | (x & z) | (y & z);
        }
        return 0;
    }

    /**
     * Rounds 0-15 XOR all three inputs; from 16, each bit of x selects y where set and z where
     * clear; any other j gives 0.
     */
    public int GGj(int x, int y, int z, int j) {
        if (j >= 0 && j <= 15) {
            return x ^ y ^ z;
        } else if (j >= 16 && j <= 64) {
            return (~x & z) | (y & x);
        }
        return 0;
    }

    /**
     * Works for any count because Java masks int shift counts to five bits: i = 0 returns x, and i
     * = 40 shifts right by 24 and left by 8, which rotates by 8.
     */
    public int leftRotate(int x, int i) {
        return x >>> (32 - i) | (x << i);
    }
}
