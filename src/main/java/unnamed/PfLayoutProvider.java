/*
 * Creates a new ExecutingTaskSource on each get(), wrapping the PfLayout from the stored provider
 * and the shared default executor.
 */
package unnamed;

public final
class PfLayoutProvider
    implements ValueSupplier
{
  public final ObjectProvider provider;


  public
  PfLayoutProvider(LayoutManagerProvider layoutManagerProvider, ObjectProvider provider)
  {
    this.provider = provider;
  }


  @Override
  public final
  Object
  get()
  {
    return new ExecutingTaskSource(
        ((PfLayout) this.provider.get()),
        SharedExecutors.DEFAULT);
  }

}
