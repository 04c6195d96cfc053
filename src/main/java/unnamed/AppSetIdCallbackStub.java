/*
 * Binder stub that answers transaction code 1 by reading a Status and then an AppSetIdInfo from
 * the parcel, in that order, and passing both to onAppSetIdResult.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;

public abstract class AppSetIdCallbackStub extends BinderStub implements AppSetIdCallback {
    public AppSetIdCallbackStub() {
        super("com.google.android.gms.appset.internal.IAppSetIdCallback");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        // Any other code returns false, leaving the transaction unhandled.
        if (code != 1) {
            return false;
        }
        onAppSetIdResult((Status) ParcelHelper.readTyped(data, Status.CREATOR), (AppSetIdInfo) ParcelHelper.readTyped(data, AppSetIdInfo.CREATOR));
        return true;
    }
}
