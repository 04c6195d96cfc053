/*
 * Builder over ConfigMessage that starts from the message's default instance. Each mutator returns
 * this for chaining.
 */
package unnamed;

public final class ConfigBuilder extends MessageBuilder implements MessageAccessor {

    public ConfigBuilder() {
        super(ConfigMessage.getDefaultInstance());
    }

    /**
     * The marker argument is ignored and the default constructor runs.
     */
    public ConfigBuilder(AccessMarker marker) {
        this();
    }

    public ConfigBuilder addEntry(ConfigEntry entry) {
        // copyOnWrite runs before each edit of the held instance.
        copyOnWrite();
        ConfigMessage.addEntry((ConfigMessage) this.instance, entry);
        return this;
    }

    public ConfigBuilder setValue(ValueMessageBuilder valueBuilder) {
        copyOnWrite();
        ConfigMessage.setValue((ConfigMessage) this.instance, (ValueMessage) valueBuilder.build());
        return this;
    }

}
