/*
 * Metadata frame with id "PRIV" that carries an owner string and a raw byte payload, and can be
 * written to and rebuilt from an Android Parcel. The Parcel constructor reads owner and then data,
 * the same order writeToParcel writes them. Changing one order without the other mixes up the
 * fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Objects;

public final class PrivFrame extends MetadataFrame {
    public static final Parcelable.Creator<PrivFrame> CREATOR = new PrivFrameCreator();
    public final String owner;
    public final byte[] data;

    public PrivFrame(String owner, byte[] data) {
        super("PRIV");
        this.owner = owner;
        this.data = data;
    }

    public PrivFrame(Parcel parcel) {
        super("PRIV");
        String owner = parcel.readString();
        int i = SdkInfo.SDK_INT;
        this.owner = owner;
        this.data = parcel.createByteArray();
    }

    @Override // MetadataFrame
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || PrivFrame.class != other.getClass()) {
            return false;
        }
        PrivFrame that = (PrivFrame) other;
        // Payloads are compared by content and owners with null-safe Objects.equals, so frames
        // built separately from the same bytes are equal.
        return Objects.equals(owner, that.owner) && Arrays.equals(this.data, that.data);
    }

    @Override // MetadataFrame
    public final int hashCode() {
        String str = this.owner;
        int hashCode = str != null ? str.hashCode() : 0;
        // Arrays.hashCode follows the payload's content, matching equals; a null owner hashes as
        // 0.
        return (((hashCode + 527) * 31) + Arrays.hashCode(this.data));
    }

    @Override // MetadataFrame
    public final String toString() {
        // Only id and owner are printed; the payload bytes are left out.
        return this.id + ": owner=" + this.owner;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.owner);
        parcel.writeByteArray(this.data);
    }
}
