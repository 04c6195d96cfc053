/*
 * Rebuilds a ConfigParcel from a Parcel written as tagged fields. The object header gives the end
 * position, and the loop reads one field header at a time until that position. It dispatches on
 * the field id to fill one of eleven locals. Unknown ids are skipped, and ensureAtEnd checks that
 * reading stopped exactly at the end. The constructor then gets the values in id order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ConfigParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned value is the parcel position where this object's data ends. The loop below
        // stops there, and ensureAtEnd checks it.
        int end = ParcelReader.validateObjectHeader(parcel);
        // These locals are the defaults for any field id missing from the parcel: zero, false, or
        // null for the nested options. So a parcel that carries only ids 1 and 3 still builds a
        // ConfigParcel, with all other values left at these defaults.
        int field1 = 0;
        boolean field2 = false;
        int field3 = 0;
        boolean field4 = false;
        int field5 = 0;
        boolean field7 = false;
        int field8 = 0;
        int field9 = 0;
        boolean field10 = false;
        int field11 = 0;
        NestedOptions field6 = null;
        while (parcel.dataPosition() < end) {
            // Each field header holds the field id, which getFieldId extracts. The header is
            // passed on to the typed reader for that field.
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    field1 = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    field2 = ParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    field3 = ParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    field4 = ParcelReader.readBoolean(parcel, header);
                    break;
                case 5:
                    field5 = ParcelReader.readInt(parcel, header);
                    break;
                case 6:
                    // Field 6 is a nested Parcelable read through its own CREATOR. It stays null
                    // when absent.
                    field6 = (NestedOptions) ParcelReader.createParcelable(parcel, header, NestedOptions.CREATOR);
                    break;
                case 7:
                    field7 = ParcelReader.readBoolean(parcel, header);
                    break;
                case 8:
                    field8 = ParcelReader.readInt(parcel, header);
                    break;
                case 9:
                    field9 = ParcelReader.readInt(parcel, header);
                    break;
                case 10:
                    field10 = ParcelReader.readBoolean(parcel, header);
                    break;
                case 11:
                    field11 = ParcelReader.readInt(parcel, header);
                    break;
                default:
                    // An unrecognized id is skipped using its header, so the loop can go on to the
                    // next field.
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow field id order 1 to 11, so field6 is sixth even though its local is
        // declared last.
        return new ConfigParcel(field1, field2, field3, field4, field5, field6, field7, field8, field9, field10, field11);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ConfigParcel[size];
    }

}
