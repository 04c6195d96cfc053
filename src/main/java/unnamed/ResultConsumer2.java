/*
 * Consumer that keeps none of its constructor arguments. accept casts each result to ValueResult,
 * so a result of another type throws.
 */
package unnamed;

public final class ResultConsumer2 implements ResultConsumerInterface {
    public ResultConsumer2(final ValueSource valueSource, final boolean forRead, final int modCount) {
    }

    @Override // unnamed.ResultConsumerInterface
    public final void accept(final Object result) {
        final ValueResult valueResult = (ValueResult) result;
    }
}
