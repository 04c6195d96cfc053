/*
 * Rebuilds a ResultRecord from a field-tagged parcel. Field 1 is the int value, field 2 is an
 * OptionsRecord, and any other field is skipped, so absent fields stay 0 and null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ResultParcelCreator implements Parcelable.Creator {
	@Override // android.os.Parcelable.Creator
	public final Object createFromParcel(Parcel parcel) {
		int value = 0;
		int end = ParcelReader.beginHeader(parcel);
		OptionsRecord options = null;
		// Fields may arrive in any order; if an id repeats, the last value read wins.
		while (parcel.dataPosition() < end) {
			int header = ParcelReader.readHeader(parcel);
			int fieldId = ParcelReader.getFieldId(header);
			if (fieldId != 1) {
				if (fieldId != 2) {
					ParcelReader.skipUnknownField(parcel, header);
				} else {
					options = (OptionsRecord) ParcelReader.readParcelable(parcel, header, OptionsRecord.CREATOR);
				}
			} else {
				value = ParcelReader.readInt(parcel, header);
			}
		}
		ParcelReader.finishHeader(parcel, end);
		return new ResultRecord(value, options);
	}

	@Override // android.os.Parcelable.Creator
	public final Object[] newArray(int size) {
		return new ResultRecord[size];
	}
}
