/*
 * Binder stub that unpacks incoming transactions for the interface named in the constructor and
 * hands them to onRequest.
 */
package unnamed;

import android.os.Parcel;

public abstract class OutOfContextTesterStub
extends BinderStub
implements OutOfContextTesterInterface {
    public OutOfContextTesterStub() {
        super("com.google.android.gms.ads.internal.client.IOutOfContextTester");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply, int flags) {
        // Only code 1 is handled. It reads a string and two client binders in that order, passes
        // the parcel to validateParcel, calls onRequest, then writes a no-exception reply; other
        // codes return false.
        if (code != 1) {
            return false;
        }
        String string = parcel.readString();
        ClientInterface iInterface = ClientInterface.stub.asInterface(parcel.readStrongBinder());
        ClientInterface iInterface2 = ClientInterface.stub.asInterface(parcel.readStrongBinder());
        ParcelCheck.validateParcel(parcel);
        this.onRequest(string, iInterface, iInterface2);
        reply.writeNoException();
        return true;
    }
}
