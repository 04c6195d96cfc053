/*
 * Each get builds a new ExecutingTaskSource from the provider's ProviderPolicy and
 * Constants.DEFAULT; the cast fails for any other type.
 */
package unnamed;

public final class ProviderWrapper implements ValueSupplier {
	public final ObjectProvider provider;

	public ProviderWrapper(final ObjectProvider objectProvider) {
		this.provider = objectProvider;
	}

	@Override
	public final Object get() {
		return new ExecutingTaskSource((ProviderPolicy)this.provider.get(), Constants.DEFAULT);
	}
}
