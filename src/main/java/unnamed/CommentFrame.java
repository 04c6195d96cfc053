/*
 * Metadata frame with the fixed id "----" that holds domain, description and value strings. It
 * writes them to a Parcel and rebuilds itself from one, and compares and hashes by those three
 * fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class CommentFrame extends MetadataFrame {
    public static final Parcelable.Creator<CommentFrame> CREATOR = new ParcelCreator();
    public final String description;
    public final String domain;
    public final String value;

    /**
     * Fields are read in the same order writeToParcel writes them (domain, description, value);
     * changing one order without the other would put strings in the wrong fields.
     */
    public CommentFrame(Parcel parcel) {
        super("----");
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
        // Comparing exact classes means frames of other MetadataFrame types never match, even with
        // equal strings; Objects.equals lets two null fields count as equal.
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
        String domain = this.domain;
        int domainHash = domain != null ? domain.hashCode() : 0;
        String description = this.description;
        // This uses the usual 31-based combine over domain, then description, then value, with
        // null counting as 0. When all three are null the result is (527*31)*31 = 506447.
        int partialHash = (((527 + domainHash) * 31) + (description != null ? description.hashCode() : 0)) * 31;
        String value = this.value;
        return partialHash + (value != null ? value.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The value string is not part of this text.
        return this.id + ": domain=" + this.domain + ", description=" + this.description;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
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
