/*
 * Android Handler subclass that also keeps the main Looper in a field, whatever looper the handler
 * itself is built on.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class MainHandler extends Handler {
    public final Looper mainLooper = Looper.getMainLooper();

    public MainHandler(Looper looper) {
        super(looper);
    }

    public MainHandler(Looper looper,Callback callback) {
        super(looper,callback);
    }
}
