/*
 * Parcelable creator that builds a ParcelableItem from each Parcel and allocates ParcelableItem
 * arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator implements Parcelable.Creator {
     @Override
     public final Object createFromParcel(Parcel parcel) {
          return new ParcelableItem(parcel);
     }

     @Override
     public final Object[] newArray(int size) {
          return new ParcelableItem[size];
     }
}
