/*
 * Robolectric checks of small helpers, each test on its own. They cover the text of log levels
 * under a Turkish default locale, float-to-int rounding, the static MemoryCache map, the hasValue
 * flag of TrackingLiveData and the URLs built from ApiUrls.apiUrl.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Locale;

import app.billing.TrackingLiveData;
import app.request.MemoryCache;
import app.server.ApiUrls;
import app.util.FloatUtils;

@RunWith(RobolectricTestRunner.class)
public class SmallPiecesTest {

    @Test
    public void logLevelsPrintLowerCaseInAnyLocale() {
        Locale before = Locale.getDefault();
        try {
            Locale.setDefault(new Locale("tr", "TR"));
            assertEquals("info", LogLevel.INFO.toString());
            assertEquals("fatal", LogLevel.FATAL.toString());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void floatToIntRoundsAndClamps() {
        // Halves go toward positive infinity: 2.5 gives 3 and -2.5 gives -2. NaN gives 0, and
        // values beyond the int range clamp to its ends.
        assertEquals(3, FloatUtils.toInt(2.5f));
        assertEquals(-2, FloatUtils.toInt(-2.5f));
        assertEquals(0, FloatUtils.toInt(Float.NaN));
        assertEquals(Integer.MAX_VALUE, FloatUtils.toInt(1e20f));
        assertEquals(Integer.MIN_VALUE, FloatUtils.toInt(-1e20f));
    }

    @Test
    public void memoryCacheIsOneSharedMap() {
        // The cache is static, so values put here stay visible to later tests until they are
        // removed or cleared.
        MemoryCache.putValue("k", "v");
        assertEquals("v", MemoryCache.getValue("k"));
        MemoryCache.removeValue("k");
        assertNull(MemoryCache.getValue("k"));
        MemoryCache.putValue("a", "1");
        MemoryCache.clearAll();
        assertNull(MemoryCache.getValue("a"));
    }

    @Test
    public void trackingLiveDataRemembersThatAValueWasSet() throws Exception {
        TrackingLiveData<String> data = new TrackingLiveData<>();
        Field hasValue = TrackingLiveData.class.getDeclaredField("hasValue");
        hasValue.setAccessible(true);
        // hasValue is private and read by reflection; it starts false and turns true after
        // setValue.
        assertEquals("false", hasValue.get(data).toString());
        data.setValue("x");
        assertEquals("x", data.getValue());
        assertEquals("true", hasValue.get(data).toString());
    }

    @Test
    public void machineImageUrlFollowsTheApiAddress() {
        assertEquals(ApiUrls.apiUrl + "imgs/machines/12.png", ApiUrls.getMachineImageUrl(12));
        // The id goes into the path without checks, so a negative id yields -3.png.
        assertEquals(ApiUrls.apiUrl + "imgs/machines/-3.png", ApiUrls.getMachineImageUrl(-3));
        assertTrue(ApiUrls.registerUrl.startsWith(ApiUrls.apiUrl + "api/"));
    }
}
