/*
 * Maps a stored index back to its code by scanning the table; e.g. resolve(2) finds 3, while
 * resolve(7) or resolve(-1) falls back to 1.
 */
package app.parcel;

/**
 * State codes are 1-based; a parcel stores the code less one.
 */
public final class StateCode {
    private static final int[] CODES = {1, 2, 3, 4};

    /**
     * @return the code whose stored form is index, or the first code for an unknown index
     */
    public static int resolve(int index) {
        for (int code : CODES) {
            if (code - 1 == index) {
                return code;
            }
        }
        return CODES[0];
    }
}
