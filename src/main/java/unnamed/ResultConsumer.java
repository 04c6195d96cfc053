/*
 * Listener action that passes the holder's result and details to a ResultListener. The object
 * passed to apply must be a ResultListener.
 */
package unnamed;

public final class ResultConsumer implements ListenerAction {

    public final ResultHolder resultSupplier;

    public ResultConsumer(ResultHolder resultSupplier) {
        this.resultSupplier = resultSupplier;
    }

    @Override
    public final void apply(Object obj) {
        ResultHolder resultSupplier = this.resultSupplier;
        ((ResultListener) obj).onResult((ResultData) resultSupplier.getResult(), resultSupplier.getDetails());
    }

}
