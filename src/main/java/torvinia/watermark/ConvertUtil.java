/*
 * Converts between a byte and eight bits, with index s holding bit s (least significant first);
 * the two methods invert each other.
 */
package torvinia.watermark;

public class ConvertUtil {
    public static int[] convertToBitArrayFromByte(byte i) {
        int [] result = new int[8];

        for(int s = 0; s < 8; s++) {
            result[s] = i >> s & 0x01;
        }
        return result;
    }

    public static byte convertToByteFromBitArray(int[] bits) {
        byte result = 0;
        for(int s = 0; s < 8; s++) {
            // Any nonzero entry counts as 1; at s = 7 the compound += narrows back to byte, so
            // adding 128 wraps to -128.
            if(bits[s] !=0 ) result += 1 << s;
        }
        return result;
    }
}
