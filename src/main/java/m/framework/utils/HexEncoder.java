/*
 * Writes bytes as lower-case hex text, two digits a byte: {0x0f, (byte) 0xa0} gives "0fa0".
 */
package m.framework.utils;

public class HexEncoder {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    /**
     * Null gives "", the same as no bytes (ByteArrayContent holds null until its first append).
     */
    public static String encode(byte[] data) {
        if (data == null)
            return "";
        char[] text = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            text[i * 2] = DIGITS[(data[i] >> 4) & 0x0f];
            text[i * 2 + 1] = DIGITS[data[i] & 0x0f];
        }
        return new String(text);
    }
}
