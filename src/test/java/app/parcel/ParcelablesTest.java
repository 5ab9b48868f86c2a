/*
 * Round-trip tests for the app's Parcelable types. roundTrip writes a value, rewinds, rebuilds it
 * through its CREATOR and fails if any bytes are left unread. field reads private fields by
 * reflection, and the sign-in tests reuse both helpers. The checks cover version fallback and
 * equality of NamedVersion, how ResultParcel maps its type and state numbers, a Context carried
 * through a binder, and how the reader handles unknown field ids and a field that overruns its
 * object.
 */
package app.parcel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.dynamic.ObjectWrapper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import app.parcel2.ParcelWriter;

@RunWith(RobolectricTestRunner.class)
public class ParcelablesTest {

    public static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Writing leaves the position at the end, so it must be rewound; the assert after reading
        // catches a writer that puts out more than the reader takes.
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        assertEquals("read to the end", parcel.dataSize(), parcel.dataPosition());
        parcel.recycle();
        return copy;
    }

    public static Object field(Object target, String name) throws Exception {
        // getDeclaredField searches only the runtime class itself, so a field declared in a
        // superclass is not found.
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    @Test
    public void namedVersionRoundTripsAndFallsBackToTheLegacyVersion() {
        NamedVersion version = new NamedVersion("core", 7L);
        assertEquals(version, roundTrip(version, NamedVersion.CREATOR));
        // Version -1 with legacy value 3 reads back as 3, and toString prints that resolved
        // version.
        NamedVersion legacy = roundTrip(new NamedVersion("old", 3, -1), NamedVersion.CREATOR);
        assertEquals(3L, legacy.getVersion());
        assertEquals("NamedVersion{name=old, version=3}", legacy.toString());
        // Equality compares the name and the resolved version: a null name differs from old but
        // matches another null name with version 3.
        assertFalse(legacy.equals(new NamedVersion(null, 3L)));
        assertTrue(new NamedVersion(null, 3L).equals(new NamedVersion(null, 3, -1)));
    }

    @Test
    public void resultParcelKeepsLabelTypeAndState() {
        // Arguments 1 and 2 come back as type 2 and state 3, while the out-of-range 42 and -5 both
        // come back as 1; a null label stays null.
        ResultParcel result = roundTrip(new ResultParcel(true, "done", 1, 2), ResultParcel.CREATOR);
        assertTrue(result.getReady());
        assertEquals("done", result.getLabel());
        assertEquals(2, result.getType());
        assertEquals(3, result.getState());
        ResultParcel unknown = roundTrip(new ResultParcel(false, null, 42, -5), ResultParcel.CREATOR);
        assertNull(unknown.getLabel());
        assertEquals(1, unknown.getType());
        assertEquals(1, unknown.getState());
    }

    @Test
    public void contextParcelCarriesTheContextThroughItsBinder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // ObjectWrapper.wrap gives a binder, and reading it back in the same process yields the
        // very same context object.
        IBinder binder = (IBinder) ObjectWrapper.wrap(context);
        ContextParcel copy = roundTrip(new ContextParcel("name", true, false, binder, true), ContextParcel.CREATOR);
        assertEquals("name", field(copy, "name"));
        assertEquals(true, field(copy, "enabled"));
        assertEquals(false, field(copy, "visible"));
        assertSame(context, field(copy, "context"));
        assertEquals(true, field(copy, "flag"));
    }

    @Test
    public void readerSkipsUnknownFieldsAndRefusesAnOverrun() {
        Parcel parcel = Parcel.obtain();
        int start = ParcelWriter.beginObjectHeader(parcel);
        // NamedVersion does not know id 9, so the reader must skip it and still take ids 1 and 2.
        ParcelWriter.writeString(parcel, 9, "from a newer writer", false);
        ParcelWriter.writeString(parcel, 1, "kept", false);
        ParcelWriter.writeIntField(parcel, 2, 5);
        ParcelWriter.finishObjectHeader(parcel, start);
        parcel.setDataPosition(0);
        NamedVersion read = NamedVersion.CREATOR.createFromParcel(parcel);
        assertEquals("kept", read.getName());
        assertEquals(5L, read.getVersion());

        Parcel bad = Parcel.obtain();
        int badStart = ParcelWriter.beginObjectHeader(bad);
        ParcelWriter.writeIntField(bad, 2, 5);
        ParcelWriter.finishObjectHeader(bad, badStart);
        // The int at offset 4 holds the object's length. Rewriting it to 2 makes the int field end
        // past the object, and the reader must refuse this with an Overread error.
        bad.setDataPosition(4);
        bad.writeInt(2);
        bad.setDataPosition(0);
        try {
            NamedVersion.CREATOR.createFromParcel(bad);
            fail("a field running past the object's end is refused");
        } catch (SafeParcelReader.ParseException expected) {
            assertTrue(expected.getMessage().startsWith("Overread"));
        }
    }
}
