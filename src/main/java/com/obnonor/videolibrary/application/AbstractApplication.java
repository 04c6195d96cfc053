/*
 * Base application that starts KillNotificationsService and sets up remote config at launch. It
 * binds to the service with auto-create, and once connected it starts the same service through the
 * returned binder, so the service also runs in the started state. It then applies remote-config
 * settings and defaults from an XML resource, starts a fetch, and activates the fetched values on
 * success. Each of the two steps is wrapped in a catch-all, so a failure in either one does not
 * stop the app from starting. Subclasses supply the ad unit ids and URLs, which ads code such as
 * AdFragment reads.
 */
package com.obnonor.videolibrary.application;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.obnonor.videolibrary.service.KillNotificationsService;

import unnamed.FailureListener;
import unnamed.R;
import unnamed.RemoteConfig;
import unnamed.RemoteConfigSettings;
import unnamed.SuccessListener;

public abstract class AbstractApplication extends Application {

    private RemoteConfig remoteConfig;

    @Override
    public void onCreate() {
        super.onCreate();

        try {
            Intent serviceIntent = new Intent(this, KillNotificationsService.class);
            bindService(serviceIntent, new ServiceConnection() {
                public void onServiceConnected(ComponentName name, IBinder binder) {
                    // The instanceof test skips binders of any other type, including null.
                    if (binder instanceof KillNotificationsService.ServiceBinder) {
                        Service service = ((KillNotificationsService.ServiceBinder) binder).getService();
                        service.startService(new Intent(AbstractApplication.this, KillNotificationsService.class));
                    }
                }

                public void onServiceDisconnected(ComponentName name) {
                }
            }, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {}

        try {
            RemoteConfigSettings configSettings = new RemoteConfigSettings.Builder()
                    .setDeveloperModeEnabled(false)
                    .build();

            // Assigned only here, so if anything above this line throws, the field stays null.
            remoteConfig = RemoteConfig.getInstance();
            remoteConfig.setConfigSettings(configSettings);
            remoteConfig.setDefaults(R.xml.remote_config_defaults);

            remoteConfig.fetch(3600L)
                    .addOnSuccessListener(new SuccessListener<Void>() {
                @Override
                public void onSuccess(Void v) {
                    Log.d("AbstractApplication", "Fetch Succeeded");
                    // Fetched values take effect only after activation. Until then, reads return
                    // the XML defaults or the values activated earlier.
                    remoteConfig.activateFetched();
                }
            }).addOnFailureListener(new FailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Log.d("AbstractApplication", "Fetch failed");
                }
            });
        } catch (Exception e) {}
    }

    /**
     * Can return null when remote-config setup threw before assignment.
     */
    public RemoteConfig getRemoteConfig() { return  this.remoteConfig; }

    /**
     * Each app subclass provides its own ids and URLs; AdFragment uses the banner and interstitial
     * ids.
     */
    abstract public String getBannerAdUnitId();
    abstract public String getInterstitialAdUnitId();
    abstract public String getRewardedAdUnitId();
    abstract public String getPrivacyPolicyUrl();
    abstract public String getFeedbackUrl();
}
