package unnamed;

import sun.misc.Unsafe;

public abstract class UnsafeUtil {

    /**
     * Compares by reference. Retries spurious failures and returns false only after reading a
     * value other than expected.
     */
    public static boolean compareAndSetObject(Unsafe unsafe, Object obj, long offset, Object expected, Object x) {
        Object lastValue;

        // Retry while the swap fails spuriously but the field still holds the expected value.
        do {
            if (unsafe.compareAndSwapObject(obj, offset, expected, x)) {
                return true;
            }
            lastValue = unsafe.getObject(obj, offset);
        } while (lastValue == expected);

        return false;
    }
}
