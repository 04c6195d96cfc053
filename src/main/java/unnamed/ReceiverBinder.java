/*
 * Consumer that casts each accepted object to ReceiverTarget and binds it with the payload's data
 * and the index fixed at construction.
 */
package unnamed;

public final class ReceiverBinder implements ResultConsumerInterface {

    public final ReceiverPayload payload;
    public final int index;

    public ReceiverBinder(ReceiverPayload payload, int index) {
        this.payload = payload;
        this.index = index;
    }

    @Override
    public final void accept(Object obj) {
        ReceiverTarget target = (ReceiverTarget) obj;
        int i = ReceiverService.DEFAULT_FLAGS;
        target.bind(this.payload.data, this.index);
    }
}
