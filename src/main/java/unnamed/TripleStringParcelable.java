/*
 * Immutable holder of three strings. They are written to a parcel as tagged fields 1, 2 and 3
 * between beginHeader and finishHeader, and CREATOR supplies a StringParcelCreator.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class TripleStringParcelable
extends ParcelableBase {
    public static final Parcelable.Creator<TripleStringParcelable> CREATOR = new StringParcelCreator();
    public final String firstValue;
    public final String secondValue;
    public final String thirdValue;

    public TripleStringParcelable(String value1, String value2, String value3) {
        this.firstValue = value1;
        this.secondValue = value2;
        this.thirdValue = value3;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int cursor = ParcelWriter.beginHeader(parcel);
        // Each string gets its own field id, in order, so a reader keyed by id can tell them apart
        // regardless of position.
        ParcelWriter.writeString(parcel, 1, this.firstValue, false);
        ParcelWriter.writeString(parcel, 2, this.secondValue, false);
        ParcelWriter.writeString(parcel, 3, this.thirdValue, false);
        ParcelWriter.finishHeader(parcel, cursor);
    }
}
