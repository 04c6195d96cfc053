/*
 * Holds request signals and response signals together in final fields set at construction.
 */
package unnamed;

public final class SignalPair {
    public final RequestSignals requestSignals;
    public final ResponseSignals responseSignals;

    public SignalPair(RequestSignals requestSignals, ResponseSignals responseSignals) {
        this.requestSignals = requestSignals;
        this.responseSignals = responseSignals;
    }
}
