/*
 * Builder over DefaultConfigMessage that starts from its default instance and adds no mutators.
 */
package unnamed;

public final class DefaultConfigBuilder extends MessageBuilder implements MessageAccessor {

    public DefaultConfigBuilder() {
        super(DefaultConfigMessage.getDefaultInstance());
    }

    public DefaultConfigBuilder(AccessMarker marker) {
        this();
    }

}
