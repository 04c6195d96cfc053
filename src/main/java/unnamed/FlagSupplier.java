/*
 * Wraps a FlagSource as a ValueSupplier and reads isEnabled on every get, without caching.
 */
package unnamed;

public final class FlagSupplier implements ValueSupplier {

    public final FlagSource flagSource;

    public FlagSupplier(FlagSource flagSource) {
        this.flagSource = flagSource;
    }

    @Override
    public final Boolean get() {
        return this.flagSource.isEnabled();
    }

}
