/*
 * Static helpers that build and read byte frames, convert between bytes, hex text, binary-digit
 * text and integers, and check or classify strings. Several integer readers (btoi, btoi2, b1toi,
 * b2toi and the three-argument bytes2Int2) first turn bytes into eight binary digits per byte with
 * byte2BinaryString, then sum those digits back up in binaryToDecimal or binaryToDecimal2.
 * Fixed-width text fields come from getData and getGbkData, which pad with trailing spaces. The
 * only shared state is the constant character table that checkInvalidChars reads.
 */
package com.zalletor.rf.utils;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
    public static final String charset = "unicode";
    /**
     * Characters that make checkInvalidChars return 1; a single occurrence of any entry is enough.
     */
    private static final char[] INVALID_CHARS = new char[]{'<', '>', '\'', '"', '\\', '|', ':', ';', '!', '~', '@', '#', '$', '%', '^', '&', '*', '(', ')', '-', '+', '?', '？', '！', '，', '。', '~', '，'};

    public StringUtil() {
    }

    /**
     * Returns a zero-filled frame of total length k with a seven-byte header: two head chars cut
     * to bytes, k as two big-endian bytes, two command chars, then cmd_k. For example, k=300
     * stores 1 and 44 at positions 2 and 3. The caller must pass k of at least 7 and strings of at
     * least two chars.
     */
    public static byte[] getCmdBytes(String Head, int k, String cmd, int cmd_k) {
        byte[] cmdBytes = new byte[k];
        char[] chars = Head.toCharArray();
        cmdBytes[0] = (byte)chars[0];
        cmdBytes[1] = (byte)chars[1];
        cmdBytes[2] = (byte)(k / 256);
        cmdBytes[3] = (byte)(k % 256);
        char[] cmd_chars = cmd.toCharArray();
        cmdBytes[4] = (byte)cmd_chars[0];
        cmdBytes[5] = (byte)cmd_chars[1];
        cmdBytes[6] = (byte)cmd_k;
        return cmdBytes;
    }

    /**
     * Same framing as getCmdBytes without the two head chars, so the header is five bytes and k
     * must be at least 5.
     */
    public static byte[] getCmdBytesNoHead(int k, String _Cmd, int cmd_k) {
        byte[] cmdBytes = new byte[k];

        cmdBytes[0] = (byte)(k / 256);
        cmdBytes[1] = (byte)(k % 256);
        char[] cmd_chars = _Cmd.toCharArray();
        cmdBytes[2] = (byte)cmd_chars[0];
        cmdBytes[3] = (byte)cmd_chars[1];
        cmdBytes[4] = (byte)cmd_k;
        return cmdBytes;
    }

    /**
     * Writes the low k bytes of s into b starting at _pos, least significant byte first, because
     * each step stores (byte)(s >> i*8) at _pos+i. For example, s=0x0102 and k=2 give 0x02 then
     * 0x01. bt only holds a copy of each byte.
     */
    public static void longTobyte(byte[] b, long s, int k, int _pos) {
        byte[] bt = new byte[k];
        for(int i = 0; i < k; i++) {
            int offset = k - i - 1;
            bt[offset] = (byte)(s >> i * 8);
            b[(_pos + i)] = bt[(k - i - 1)];
        }
    }

    /**
     * Every byte is 32, the ASCII space, which suits padding fixed-width text fields.
     */
    public static byte[] spaceByteArr(int size) {
        byte[] tempbyte = new byte[size];
        for(int i = 0; i < tempbyte.length; i++) {
            tempbyte[i] = 32;
        }
        return tempbyte;
    }

    /**
     * Little-endian two-byte write: s=258 puts 2 at _pos and 1 at _pos+1.
     */
    public static void intTobyte2(byte[] b, int s, int _pos) {
        b[(_pos + 1)] = (byte)(s / 256);
        b[_pos] = (byte)(s % 256);
    }

    /**
     * Big-endian two-byte write: s=258 puts 1 at _pos and 2 at _pos+1.
     */
    public static void intTobyte(byte[] b, int s, int _pos) {
        b[_pos] = (byte)(s / 256);
        b[(_pos + 1)] = (byte)(s % 256);
    }

    /**
     * Any parse failure, including null or out-of-range text, yields 0, so a result of 0 cannot be
     * told apart from the input "0".
     */
    public static int Cint(String str) {
        try {
            return Integer.valueOf(str).intValue();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Reads the string right to left and weights each char by 2^k, so "101" gives 1+0+4=5. Each
     * char is parsed as a decimal digit, so a non-digit throws NumberFormatException. An empty
     * string returns 0. A sum beyond Integer.MAX_VALUE is clamped to that value by the
     * double-to-int cast.
     */
    public static int binaryToDecimal(String _Binary) {
        int sum = 0;
        int k = 0;
        for(int i = _Binary.length(); i > 0; k++) {
            sum = (int)((double)sum + (double)Integer.parseInt(_Binary.substring(i - 1, i)) * Math.pow(2.0D, (double)k));
            --i;
        }
        return sum;
    }

    /**
     * Same right-to-left sum held in a long, for binary strings too long for an int.
     */
    public static long binaryToDecimal2(String _Binary) {
        long sum = 0L;
        int k = 0;
        for(int i = _Binary.length(); i > 0; k++) {
            sum = (long)((double)sum + (double)Integer.parseInt(_Binary.substring(i - 1, i)) * Math.pow(2.0D, (double)k));
            --i;
        }
        return sum;
    }

    /**
     * Counts bytes up to the first zero, or the whole length if there is none. For example,
     * {65,66,0,67} gives 2.
     */
    public static int getBytesRealCount(byte[] bytes) {
        int count = 0;
        int len = bytes.length;
        for(int i = 0; i < len && bytes[i] != 0; ++i) {
            ++count;
        }
        return count;
    }

    public static boolean checkByte(byte[] bs) {
        byte sStar = bs[0];
        byte sEnd = bs[1];
        return true;
    }

    /**
     * Masking with 255 maps negative bytes to 80-FF, and single digits get a leading 0. For
     * example, {-1,10} gives "FF0A" and an empty array gives "".
     */
    public static String bytes2HexString(byte[] b) {
        StringBuffer buffer = new StringBuffer();

        for(int i = 0; i < b.length; ++i) {
            String plainText = Integer.toHexString(255 & b[i]);
            if(plainText.length() == 1) {
                buffer.append("0");
            }

            buffer.append(plainText.toUpperCase());
        }

        return buffer.toString();
    }

    /**
     * Goes through hex to get the unsigned value 0-255, then left-pads to eight digits. For
     * example, 5 becomes "101" and then "00000101", and -1 becomes "11111111".
     */
    public static String byte2BinaryString(byte b) {
        String hexString = bytes2HexString(new byte[]{b});
        String result = Integer.toBinaryString(Integer.parseInt(hexString, 16));
        String pre = "";
        if(result.length() < 8) {
            int k = 1;

            for(int i = result.length(); k <= 8 - i; ++k) {
                pre = pre + "0";
            }
        }

        result = pre + result;
        return result;
    }

    /**
     * Concatenates the first byte first, so the digit string reads big-endian.
     */
    public static String bytes2BinaryString(byte[] bytes) {
        String binaryString = "";
        int l = bytes.length;

        for(int i = 0; i < l; ++i) {
            binaryString = binaryString + byte2BinaryString(bytes[i]);
        }

        return binaryString;
    }

    /**
     * Unsigned big-endian value of the bytes: {1,2} gives "0000000100000010", which is 258.
     */
    public static final int btoi(byte[] bytes) {
        int n = binaryToDecimal(bytes2BinaryString(bytes));
        return n;
    }

    public static final long btoi2(byte[] bytes) {
        long n = binaryToDecimal2(bytes2BinaryString(bytes));
        return n;
    }

    /**
     * Reads each pair of uppercase hex digits as one byte and decodes the bytes with the platform
     * default charset. A trailing odd char is ignored.
     */
    public static String hex2bin(String s) {
        char[] hexs = s.toCharArray();
        byte[] bytes = new byte[s.length() / 2];
        int iterator = 0;

        for(int i = 0; i < bytes.length; ++i) {
            bytes[iterator++] = (byte)((byte)"0123456789ABCDEF".indexOf(hexs[2 * i]) * 16 + (byte)"0123456789ABCDEF".indexOf(hexs[2 * i + 1]) & 255);
        }

        String output = new String(bytes);
        return output;
    }

    /**
     * Uppercases first, so lowercase digits work too. "0a1F" gives {10,31}. Null or empty input
     * returns null, and an odd final char is dropped.
     */
    public static byte[] hexStringToBytes(String hexString) {
        if(hexString != null && !hexString.equals("")) {
            hexString = hexString.toUpperCase();
            int length = hexString.length() / 2;
            char[] hexChars = hexString.toCharArray();
            byte[] d = new byte[length];

            for(int i = 0; i < length; ++i) {
                int pos = i * 2;
                d[i] = (byte)(charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
            }

            return d;
        } else {
            return null;
        }
    }

    /**
     * Gives the digit's value 0-15, or -1 for a char outside the uppercase hex set.
     */
    private static byte charToByte(char c) {
        return (byte)"0123456789ABCDEF".indexOf(c);
    }

    /**
     * width is the high byte: (1,2) gives 258.
     */
    public static final int b2toi(byte width, byte height) {
        byte[] bytes = new byte[]{width, height};
        String binaryString = bytes2BinaryString(bytes);
        int n = binaryToDecimal(binaryString);
        return n;
    }

    /**
     * Unsigned value of one byte: -1 gives 255.
     */
    public static final int b1toi(byte width) {
        byte[] bytes = new byte[]{width};
        String binaryString = bytes2BinaryString(bytes);
        int n = binaryToDecimal(binaryString);
        return n;
    }

    public static void printByteArr(byte[] bt) {
        for(int i = 0; i < bt.length; ++i) {
            System.out.print(bt[i]);
        }

    }

    /**
     * Zeroes bt in place by copying from a fresh zero array, then returns that fresh array rather
     * than bt.
     */
    public static byte[] clearArr(byte[] bt) {
        int k = bt.length;
        byte[] tmp = new byte[k];

        for(int i = 0; i < k; ++i) {
            bt[i] = tmp[i];
        }

        return tmp;
    }

    /**
     * Big-endian four-byte read. Each mask drops the sign extension of the shifted byte, so
     * {0,0,1,2} gives 258.
     */
    public static int bytes2Int(byte[] bytes, int offset) {
        return bytes[offset] << 24 & -16777216 | bytes[offset + 1] << 16 & 16711680 | bytes[offset + 2] << 8 & '\uff00' | bytes[offset + 3] & 255;
    }

    /**
     * Same big-endian int computation as bytes2Int, widened to long.
     */
    public static long bytes2Long(byte[] bytes, int offset) {
        return (long)(bytes[offset] << 24 & -16777216 | bytes[offset + 1] << 16 & 16711680 | bytes[offset + 2] << 8 & '\uff00' | bytes[offset + 3] & 255);
    }

    /**
     * Little-endian four-byte read: {2,1,0,0} gives 258.
     */
    public static int bytes2Int2(byte[] bytes, int offset) {
        return bytes[offset + 3] << 24 & -16777216 | bytes[offset + 2] << 16 & 16711680 | bytes[offset + 1] << 8 & '\uff00' | bytes[offset] & 255;
    }

    public static long byte2Long2(byte[] bytes, int offset) {
        return (long)(bytes[offset + 3] << 24 & -16777216 | bytes[offset + 2] << 16 & 16711680 | bytes[offset + 1] << 8 & '\uff00' | bytes[offset] & 255);
    }

    /**
     * Big-endian unsigned 16-bit read, giving 0-65535.
     */
    public static int byte2Int(byte[] bytes, int offset) {
        return bytes[offset + 0] << 8 & '\uff00' | bytes[offset + 1] & 255;
    }

    /**
     * Little-endian unsigned 16-bit read: {2,1} gives 258.
     */
    public static int byte2Int2(byte[] bytes, int offset) {
        return bytes[offset + 1] << 8 & '\uff00' | bytes[offset + 0] & 255;
    }

    /**
     * Copies size bytes from offset and reads them as one unsigned big-endian number through
     * btoi2. offset advances in the loop header and i advances in the body.
     */
    public static long bytes2Int2(byte[] bytes, int offset, int size) {
        byte[] binaryString = new byte[size];

        for(int i = 0; i < size; ++offset) {
            binaryString[i] = bytes[offset];
            ++i;
        }

        return btoi2(binaryString);
    }

    /**
     * Null or empty input returns false. Otherwise the local part may hold letters, digits, _, -
     * and dots, and the domain is either dotted labels or a bracketed three-octet IPv4 prefix. The
     * domain ends in 2-4 letters or 1-3 digits, with an optional closing bracket.
     */
    public static boolean checkEmailOK(String mail) {
        if(mail != null && mail.length() != 0) {
            boolean tag = Pattern.matches("^([a-zA-Z0-9_\\-\\.]+)@((\\[\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|\\d{1,3})(\\]?)$", mail);
            return tag;
        } else {
            return false;
        }
    }

    /**
     * number must be non-null. Accepted forms are 11 digits, or 7-8 digits with an optional 3-4
     * digit prefix and hyphen and an optional hyphenated 1-4 digit suffix. For example,
     * "010-12345678-12" matches.
     */
    public static boolean checkPhoneOK(String number) {
        if(number.length() == 0) {
            return false;
        } else {
            boolean tag = Pattern.matches("((\\d{11})|^((\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1})|(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1}))$)", number);
            return tag;
        }
    }

    /**
     * Returns 1 as soon as any table char occurs in the text, otherwise 0. Before the search it
     * re-decodes the default-charset bytes as UTF-8, logs the string, and prints each checked char
     * to standard output.
     */
    public static int checkInvalidChars(String str) {
        try {
            str = new String(str.getBytes(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Log.d("checkInvalidChars()", str);
        char[] invalidChars = INVALID_CHARS;

        for(int k = 0; k < invalidChars.length; ++k) {
            char invalidchar = invalidChars[k];
            System.out.print(invalidchar + ",");
            if(str.indexOf("" + invalidchar) >= 0) {
                System.out.println();
                return 1;
            }
        }

        System.out.println();
        return 0;
    }

    /**
     * find() succeeds if any single char anywhere lies in U+4E00 to U+9FA5.
     */
    public static boolean checkChineseCharacters(String str) {
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(str);
        return m.find();
    }

    /**
     * Copies the default-charset bytes into a buffer of exactly length bytes and fills the tail
     * with spaces. For example, "AB" with length 4 gives {65,66,32,32}. Input longer than length
     * makes arraycopy throw.
     */
    public static byte[] getData(String date, int length) {
        byte[] data = new byte[length];
        int sLen = date.getBytes().length;
        System.arraycopy(date.getBytes(), 0, data, 0, sLen);
        if(sLen < length) {
            for(int i = 0; i < length - sLen; ++i) {
                data[length - 1 - i] = 32;
            }
        }

        return data;
    }

    /**
     * Same fixed-width padding as getData using GBK bytes, and falls back to the default charset
     * if GBK is unsupported.
     */
    public static byte[] getGbkData(String date, int length) {
        byte[] data = new byte[length];
        int sLen = 0;

        try {
            sLen = date.getBytes("gbk").length;
        } catch (UnsupportedEncodingException e) {
            sLen = date.getBytes().length;
        }

        byte[] sBytes = new byte[sLen];

        try {
            sBytes = date.getBytes("gbk");
        } catch (UnsupportedEncodingException e) {
            sBytes = date.getBytes();
        }

        System.arraycopy(sBytes, 0, data, 0, sLen);
        if(sLen < length) {
            for(int i = 0; i < length - sLen; ++i) {
                data[length - 1 - i] = 32;
            }
        }

        return data;
    }

    /**
     * Unlike bytes2HexString, returns null for null or empty input instead of "".
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if(src != null && src.length > 0) {
            for(int i = 0; i < src.length; ++i) {
                String hv = Integer.toHexString(src[i] & 255);
                if(hv.length() < 2) {
                    stringBuilder.append(0);
                }

                stringBuilder.append(hv);
            }

            return stringBuilder.toString().toUpperCase();
        } else {
            return null;
        }
    }

    /**
     * A zero length yields an empty copy and therefore null.
     */
    public static String bytesToHexString(byte[] bytes, int offset, int length) {
        byte[] temp = new byte[length];
        System.arraycopy(bytes, offset, temp, 0, length);
        return bytesToHexString(temp);
    }

    /**
     * Prints 4554, because 0x11CA = 4096 + 256 + 192 + 10.
     */
    public static void main(String[] args) {
        String bin = "0001000111001010";
        System.out.println(binaryToDecimal(bin));
    }


    /**
     * Encodes each char alone with the platform default charset, so the result depends on that
     * charset.
     */
    public static boolean isCnOrEn(String word) {
        char[] chars = word.toCharArray();

        for(int i = 0; i < chars.length; ++i) {
            char singlechar = chars[i];
            byte[] bytes = (singlechar + "").getBytes();
            // Two-byte encoded character in the GBK lead/trail byte range
            if(bytes.length == 2) {
                int[] ints = new int[]{bytes[0] & 255, bytes[1] & 255};
                if(ints[0] >= 129 && ints[0] <= 254 && ints[1] >= 64 && ints[1] <= 254) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Null or blank input returns false. Otherwise the method stops at the first char that
     * isChinese accepts.
     */
    public static boolean containsChinese(String userName) {
        if (userName == null || "".equals(userName.trim())) {
            return false;
        } else {
            for (int i = 0; i < userName.length(); i++) {
                char c = userName.charAt(i);
                if (isChinese(c)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Accepts chars from 19968 (0x4E00) to 40869 (0x9FA5), the same range as checkChineseCharacters.
     */
    public static boolean isChinese(char c) {
        int i = (int) c;
        return i >= 19968 && i <= 40869;
    }
}
