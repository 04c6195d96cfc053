/*
 * Binder stub for the ad-metadata-changed listener, registered under the interface descriptor
 * string.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public abstract class OnAdMetadataChangedListenerStub extends BinderStub implements IOnAdMetadataChangedListener {
    public static IOnAdMetadataChangedListener asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // If the binder belongs to this process, its local implementation is returned directly.
        // Otherwise calls go through a proxy that wraps the binder. A null binder gives null.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IOnAdMetadataChangedListener");
        return queryLocalInterface instanceof IOnAdMetadataChangedListener ? (IOnAdMetadataChangedListener) queryLocalInterface : new OnAdMetadataChangedListenerProxy(iBinder);
    }

    protected OnAdMetadataChangedListenerStub() {
        super("com.google.android.gms.ads.internal.client.IOnAdMetadataChangedListener");
    }
}
