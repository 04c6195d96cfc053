/*
 * Metadata entry holding an ordered list of slow-motion segments. It is compared, hashed, printed
 * and parcelled through that list alone, and it adds nothing to media metadata.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class SlowMotionData
        implements MetadataEntry {

    public static final Parcelable.Creator<SlowMotionData>
            CREATOR = new SlowMotionDataCreator();

    public final List segments;

    public
      SlowMotionData(List segments) {
        this.segments = segments;
        // Each segment must start no earlier than the previous one ends, and touching segments
        // pass. Example: [0,100] then [100,200] passes, while [0,100] then [50,150] fails. Lists
        // of zero or one segment always pass.
        boolean sortedAndValid = true;
        if (!segments.isEmpty()) {
            long lastEndTimeMs = ((Segment) segments.get(0)).endTimeMs;
            for (int i = 1; i < segments.size(); i++) {
                if (((Segment) segments.get(i)).startTimeMs < lastEndTimeMs) {
                    sortedAndValid = false;
                    break;
                }
                lastEndTimeMs = ((Segment) segments.get(i)).endTimeMs;
            }
        }
        Checks.checkArgument(sortedAndValid);
    }

    @Override
    public final void populateMediaMetadata(MediaMetadataBuilder mediaMetadataBuilder) {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else {
            if (obj != null) {
                // Requires the exact same class, so only another SlowMotionData compares equal.
                Class otherClass = obj.getClass();
                Class thisClass = getClass();
                if (thisClass == otherClass) {
                    SlowMotionData other = (SlowMotionData) obj;
                    return this.segments.equals(other.segments);
                }
            }
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return this.segments.hashCode();
    }

    @Override
    public final String toString() {
        return "SlowMotion: segments=".concat(this.segments.toString());
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeList(this.segments);
    }
}
