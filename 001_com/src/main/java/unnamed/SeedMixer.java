/*
 * Integer scramble helpers; rotateBits rotates left by three bits.
 */
package unnamed;

public class SeedMixer {
    public static int mixState(int state) {
        // Zero would divide by zero at the remainder step.
        if (state == 0) {
            return 0;
        }

        int x = state;
        x *= 31;
        x >>>= 4;
        x %= state;
        x ^= state >>> 16;
        return x;
    }
    
    public static int rotateBits(int state) {
        return (state << 3) | (state & (7 << 29)) >>> 29;
    }
}
