/*
 * Owns one EventBridge built from the config and an adapter that joins it with the session
 * manager's signals. Each new Session is bound to whatever target the bridge holds at that moment,
 * so setTarget affects only sessions created afterwards.
 */
package unnamed;

public final class SessionBridgeHolder {
    public final EventAdapter adapter;
    public final EventBridge bridge;
    public final SessionManager sessionManager;

    public SessionBridgeHolder(SessionManager sessionManager, BridgeConfig config) {
        this.sessionManager = sessionManager;
        this.bridge = new EventBridge(config);
        this.adapter = new BridgeEventAdapter(this.bridge, sessionManager.getSignals());
    }

    public final EventAdapter getAdapter() {
        return this.adapter;
    }

    public final BridgeSource getBridgeSource() {
        // Returns the same bridge as getBridge, typed as a BridgeSource.
        return this.bridge;
    }

    public final Session createSession() {
        // Reads the bridge's current target at call time.
        return new Session(this.sessionManager, this.bridge.currentTarget());
    }

    public final EventBridge getBridge() {
        return this.bridge;
    }

    public final void setTarget(TargetView target) {
        this.bridge.updateTarget(target);
    }
}
