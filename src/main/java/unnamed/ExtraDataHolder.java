/*
 * Wraps one SourceData as a RewardedResult and adds no behaviour of its own.
 */
package unnamed;

public final class ExtraDataHolder implements RewardedResult {
  @SuppressWarnings("UnusedVariable")
  public final SourceData source;

  public ExtraDataHolder(SourceData source) {
    this.source = source;
  }
}
