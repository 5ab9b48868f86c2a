/*
 * Rounds floats to ints; 2.5f gives 3 and -2.5f gives -2, since ties go upward.
 */
package app.util;

public class FloatSupport {

    /**
     * Rounds half up to the nearest int; NaN gives 0, and values past the int range give
     * Integer.MIN_VALUE or Integer.MAX_VALUE.
     */
    public static int toInt(float value) {
        return Math.round(value);
    }
}
