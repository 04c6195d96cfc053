package unnamed;

/**
 * 由 {@link Builder} 创建，持有根据其配置构造的 {@link CodecEngine}。
 */
public class CodecHolder {

  public final CodecEngine engine;

  public CodecHolder(AbstractBuilder builder) {
    // The engine is built once from builder.config, so changing the builder afterwards does not
    // affect it.
    this.engine = 
        new CodecEngine(builder.config, null);
  }

  /**
   * Returns the engine built from the builder's configuration.
   */
  public final  CodecEngine getEngine() {
    return engine;
  }


  public static class Builder extends AbstractBuilder {

    public CodecHolder build() {
      return new CodecHolder(this);
    }

    @Override
    public Builder self() {
      // Returns this so inherited builder methods chain with the concrete type.
      return this;
    }
  }
}
