/*
 * Wraps a RewardedAdManager from AdClient for one ad unit, forwarding response info, show and load
 * calls to it. Each call does nothing when the manager is null. A RemoteException from the manager
 * is logged through AdLogger rather than thrown, so callers get no signal of it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;

public final class RewardedAdLoader extends AdLoader {

    public final Context appContext;
    public final RewardedAdManager adManager;
    public final long creationTime;
    public final String adUnitId;
    public final RewardCallbackWrapper rewardCallbackWrapper;

    public RewardedAdLoader(final Context context, final String adUnitId) {
        // Captured once here and stamped onto every request that loadAd sends.
        this.creationTime = System.currentTimeMillis();
        this.adUnitId = adUnitId;
        this.appContext = context.getApplicationContext();
        this.adManager = AdClient.getInstance().createRewardedAd(context, adUnitId, new AdapterCreator());
        this.rewardCallbackWrapper = new RewardCallbackWrapper();
    }

    @Override
    public final ResponseInfo getResponseInfo() {
        final ResponseInfoSource info;
        try {
            info = this.adManager != null ? this.adManager.getResponseInfo() : null;
        } catch (final RemoteException remoteException) {
            AdLogger.error("#007 Could not call remote method.", remoteException);
            return ResponseInfo.of(null);
        }

        return ResponseInfo.of(info);
    }

    @Override
    public final void show(final Activity activity, final RewardListener listener) {
        // The listener is stored even without a manager. The manager receives the wrapper, not the
        // listener, before showAd.
        this.rewardCallbackWrapper.setCallback(listener);
        try {
            if (this.adManager != null) {
                this.adManager.setRewardCallback(this.rewardCallbackWrapper);
                this.adManager.showAd(ObjectWrapper.wrap(activity));
            }
        } catch (final RemoteException remoteException) {
            AdLogger.error("#007 Could not call remote method.", remoteException);
        }
    }

    public final void loadAd(final AdRequestData request, final LoadCallback callback) {
        try {
            if (this.adManager != null) {
                request.setCreationTime(this.creationTime);
                // The caller's callback is wrapped together with this loader.
                this.adManager.requestAd(RequestConverter.INSTANCE.convert(this.appContext, request), new RewardedLoadCallback(callback, this));
            }
        } catch (final RemoteException remoteException) {
            AdLogger.error("#007 Could not call remote method.", remoteException);
        }
    }
}
