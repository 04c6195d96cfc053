/*
 * Handler callback that passes every message to CallbackTarget.dispatchMessage and returns true,
 * so the Handler's own handleMessage is skipped.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public final class ForwardingHandlerCallback implements Handler.Callback {
    public final CallbackTarget owner;

    public ForwardingHandlerCallback(CallbackTarget owner) {
        this.owner = owner;
    }

    @Override
    public final boolean handleMessage(Message message) {
        CallbackTarget.dispatchMessage(owner, message);
        return true;
    }
}
