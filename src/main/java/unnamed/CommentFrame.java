package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * Comment metadata frame with the fixed id "----".
 */
public final class CommentFrame extends MetadataFrame {
    public static final Parcelable.Creator<CommentFrame> CREATOR = new ParcelCreator();
    public final String description;
    public final String domain;
    public final String value;

    public CommentFrame(Parcel parcel) {
        super("----");
        // Reads three strings, in the order domain, description, value.
        this.domain = parcel.readString();
        int i = Util.SDK_INT;
        this.description = parcel.readString();
        this.value = parcel.readString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only objects of exactly this class can be equal, and all three fields must match. Null
        // fields equal only null.
        if (obj != null && CommentFrame.class == obj.getClass()) {
            CommentFrame commentFrame = (CommentFrame) obj;
            if (Objects.equals(this.description, commentFrame.description) && Objects.equals(this.domain, commentFrame.domain) && Objects.equals(this.value, commentFrame.value)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Seeded with 527, which is 17 × 31. Null fields add 0, so three nulls give 527 × 31 × 31
        // = 506447.
        String str = this.domain;
        int hashCode = str != null ? str.hashCode() : 0;
        String str2 = this.description;
        int hashCode2 = (((527 + hashCode) * 31) + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.value;
        return hashCode2 + (str3 != null ? str3.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The value is left out of the text.
        return this.id + ": domain=" + this.domain + ", description=" + this.description;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.domain);
        parcel.writeString(this.description);
        parcel.writeString(this.value);
    }

    public CommentFrame(String domain, String description, String value) {
        super("----");
        this.domain = domain;
        this.description = description;
        this.value = value;
    }
}
