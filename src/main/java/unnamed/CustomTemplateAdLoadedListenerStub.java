/*
 * Binder stub for the listener that is told when a custom template ad has loaded. asInterface
 * turns an IBinder into a listener: it returns the local object when the binder's interface lives
 * in this process and otherwise wraps it in a proxy. dispatchTransaction takes an incoming call
 * and unpacks the ad binder the same way. It then calls onCustomTemplateAdLoaded and writes a
 * no-exception reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class CustomTemplateAdLoadedListenerStub extends BinderStub implements CustomTemplateAdLoadedListener {

    public static CustomTemplateAdLoadedListener asInterface(IBinder binder) {
        // A null binder gives a null listener instead of a proxy around nothing.
        if (binder == null) {
            return null;
        }
        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnCustomTemplateAdLoadedListener");
        // The local object is returned directly only if it implements the listener interface. In
        // every other case the binder gets a proxy.
        return queryLocalInterface instanceof CustomTemplateAdLoadedListener ? (CustomTemplateAdLoadedListener) queryLocalInterface : new CustomTemplateAdLoadedListenerProxy(binder);
    }

    public CustomTemplateAdLoadedListenerStub() {
        super("com.google.android.gms.ads.internal.formats.client.IOnCustomTemplateAdLoadedListener");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        // Only transaction code 1 is handled here, and false is returned for any other code.
        if (code != 1) {
            return false;
        }
        NativeCustomTemplateAd nativeAd;
        IBinder adBinder = data.readStrongBinder();
        // A null ad binder is passed on to the listener as a null ad.
        if (adBinder == null) {
            nativeAd = null;
        } else {
            IInterface queryLocalInterface = adBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
            nativeAd = (queryLocalInterface instanceof NativeCustomTemplateAd) ? (NativeCustomTemplateAd) queryLocalInterface : new NativeCustomTemplateAdProxy(adBinder);
        }
        // The end of the incoming data is checked before the listener runs, so a malformed parcel
        // is caught first.
        ParcelChecks.checkEnd(data);
        onCustomTemplateAdLoaded(nativeAd);
        // The reply is written only after the listener returns.
        reply.writeNoException();
        return true;
    }

}
