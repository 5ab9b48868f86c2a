/*
 * Exposes FloatSupport.toInt as a public static method on a final subclass.
 */
package app.util;

public final class FloatUtils extends FloatSupport {

    public static int toInt(float value) {
        return FloatSupport.toInt(value);
    }

}
