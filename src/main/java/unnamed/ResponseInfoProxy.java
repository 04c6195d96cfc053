/*
 * Client-side Binder proxy for IResponseInfo. Each getter writes the interface token into a fresh
 * request, runs the transaction with its own code, reads one value from the reply and recycles the
 * reply before returning. The codes are 1 for the response id, 2 for the debug string, 3 for
 * adapter responses, 4 for the loaded adapter info, 5 for extras and 6 for the mediation adapter
 * class name.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

public final class ResponseInfoProxy extends BaseProxy implements IResponseInfo {
    public ResponseInfoProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IResponseInfo");
    }

    @Override // unnamed.IResponseInfo
    public final String getDebugString() {
        Parcel reply = transactAndReadException(2, obtainAndWriteInterfaceToken());
        String string = reply.readString();
        // The value is read before recycle, because a recycled Parcel must not be read again.
        reply.recycle();
        return string;
    }

    @Override // unnamed.IResponseInfo
    public final String getMediationAdapterClassName() {
        Parcel reply = transactAndReadException(6, obtainAndWriteInterfaceToken());
        String string = reply.readString();
        reply.recycle();
        return string;
    }

    @Override // unnamed.IResponseInfo
    public final String getResponseId() {
        Parcel reply = transactAndReadException(1, obtainAndWriteInterfaceToken());
        String string = reply.readString();
        reply.recycle();
        return string;
    }

    @Override // unnamed.IResponseInfo
    public final List getAdapterResponses() {
        Parcel reply = transactAndReadException(3, obtainAndWriteInterfaceToken());
        // The list is built element by element with the AdapterResponseInfoParcel creator.
        ArrayList list = reply.createTypedArrayList(AdapterResponseInfoParcel.CREATOR);
        reply.recycle();
        return list;
    }

    @Override // unnamed.IResponseInfo
    public final Bundle getExtras() {
        Parcel reply = transactAndReadException(5, obtainAndWriteInterfaceToken());
        Bundle bundle = (Bundle) ParcelCheck.createParcelable(reply, Bundle.CREATOR);
        reply.recycle();
        return bundle;
    }

    @Override // unnamed.IResponseInfo
    public final AdapterResponseInfoParcel getLoadedAdapterResponseInfo() {
        Parcel reply = transactAndReadException(4, obtainAndWriteInterfaceToken());
        AdapterResponseInfoParcel info = (AdapterResponseInfoParcel) ParcelCheck.createParcelable(reply, AdapterResponseInfoParcel.CREATOR);
        reply.recycle();
        return info;
    }
}
