/*
 * Each get builds a new ExecutingTaskSource from the provider's PolicyHolder and the clock from
 * ServiceLocator.
 */
package unnamed;

public final class ProviderFactory implements ValueSupplier {
	public final ObjectProvider provider;

	public ProviderFactory(ObjectProvider provider, final ObjectProvider ignoredProvider) {
		this.provider = provider;
	}

	@Override
	public final Object get() {
		return new ExecutingTaskSource((PolicyHolder) this.provider.get(), ServiceLocator.getClock());
	}
}
