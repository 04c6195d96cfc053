/*
 * A DecoderBuffer that only forwards its buffer replacement mode to the superclass.
 */
package unnamed;

public final class FixedSizeBuffer extends DecoderBuffer {

  public FixedSizeBuffer(int bufferReplacementMode) {
    super(bufferReplacementMode);
  }
}
