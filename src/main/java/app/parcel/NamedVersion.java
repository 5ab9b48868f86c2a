/*
 * Pairs a name with a version and sends both through a Parcel in the safe-parcel format, keeping a
 * legacy int version alongside. A version of -1 counts as unset, and getVersion then falls back to
 * the legacy value. equals, hashCode, toString and writeToParcel all use getVersion instead of the
 * raw field, so objects compare by their effective version.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import app.parcel2.ParcelWriter;

/**
 * Holds a name together with its version.
 */
public class NamedVersion extends AbstractSafeParcelable {
    public static final Parcelable.Creator<NamedVersion> CREATOR = new NamedVersionCreator();
    /**
     * This value is read only when version is -1; the two-argument constructor sets it to -1.
     */
    @Deprecated
    private final int legacyVersion;
    private final long version;
    private final String name;

    public NamedVersion(String name, int legacyVersion, long version) {
        this.name = name;
        this.legacyVersion = legacyVersion;
        this.version = version;
    }

    /**
     * Creates a named version.
     *
     * @param name name.
     * @param version version.
     */
    public NamedVersion(String name, long version) {
        this.name = name;
        this.version = version;
        this.legacyVersion = -1;
    }

    /**
     * Returns the version, falling back to the legacy version when none is set.
     *
     * @return version.
     */
    public long getVersion() {
        // For example, legacy 7 with version -1 gives 7, legacy 7 with version 12 gives 12, and
        // when both are -1 the result is -1.
        return this.version == -1 ? this.legacyVersion : this.version;
    }

    /**
     * Returns the name.
     *
     * @return name.
     */
    public String getName() {
        return this.name;
    }

    @Override
    public final boolean equals(Object that) {
        if (!(that instanceof NamedVersion)) {
            return false;
        }
        NamedVersion version = (NamedVersion) that;
        // Names match when both are equal strings or both are null; versions are compared after
        // the fallback, so ("a", 7, -1) equals ("a", 7L).
        return ((getName() != null && getName().equals(version.getName())) ||
                (getName() == null && version.getName() == null))
               && getVersion() == ((NamedVersion) that).getVersion();
    }

    @Override
    public final int hashCode() {
        // Hashes the effective version, matching what equals compares.
        return Objects.hashCode(getName(), getVersion());
    }

    @Override
    public final String toString() {
        Objects.ToStringHelper toStringHelper = Objects.toStringHelper(this);
        toStringHelper.add("name", getName());
        toStringHelper.add("version", getVersion());
        return toStringHelper.toString();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = ParcelWriter.beginObjectHeader(dest);
        ParcelWriter.writeString(dest, 1, getName(), false);
        // Field 2 carries the raw legacy value and field 3 the effective version, so an object
        // with version -1 and legacy 7 writes 7 in both fields.
        ParcelWriter.writeIntField(dest, 2, legacyVersion);
        ParcelWriter.writeLongField(dest, 3, getVersion());
        ParcelWriter.finishObjectHeader(dest, start);
    }
}
