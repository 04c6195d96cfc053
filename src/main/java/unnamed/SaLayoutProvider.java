/*
 * Creates a new ExecutingTaskSource on each get(), wrapping the SaLayout from the stored provider
 * and the default task executor.
 */
package unnamed;

public final
class SaLayoutProvider
    implements ValueSupplier
{
  public final ObjectProvider provider;


  public
  SaLayoutProvider(ObjectProvider provider, ObjectProvider mediaClient)
  {
    this.provider = provider;
  }


  @Override
  public final
  Object
  get()
  {
    return new ExecutingTaskSource(
        ((SaLayout) this.provider.get()), TaskExecutors.getDefaultExecutor());
  }

}
