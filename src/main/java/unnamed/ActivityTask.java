/*
 * Binds a host and an Activity into a task that, when notified, wraps the activity and passes it
 * with the inherited timestamp to the service looked up for the host's client. A RemoteException
 * from that call reaches the caller.
 */
package unnamed;

import android.app.Activity;
import android.os.RemoteException;

public final class ActivityTask extends BaseTask {
    public final Activity activity;
    public final TaskHost host;

    public ActivityTask(TaskHost taskHost, Activity activity) {
        super(taskHost.client, true);
        this.host = taskHost;
        this.activity = activity;
    }

    @Override
    public final void notifyActivity() throws RemoteException {
        ((ActivityService) Checks.checkNotNull(ServiceClient.getService(this.host.client))).reportActivity(ObjectWrapper.wrap(this.activity), this.timestamp);
    }
}
