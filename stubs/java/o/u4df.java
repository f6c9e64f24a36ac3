package o;

/**
 * Stand-in for the pass SDK's device check (the same maker test as SamsungDevice).
 */
public class u4df {
    public static boolean ˊ() {
        return SamsungDevice.isSamsungDevice();
    }
}
