/*
 * Builder that starts from ValueHolder's default instance and writes a value message into it. The
 * value comes either directly or from a container. Each setter first calls ensureMutable and
 * returns the builder for chaining.
 */
package unnamed;

public final class ValueBuilder extends GeneratedBuilderBase implements BuilderInterface {
    public ValueBuilder(ConstructorMarker marker) {
        super(ValueHolder.defaultInstance());
    }

    public final ValueBuilder mergeValue(ValueContainer value) {
        ensureMutable();
        ValueHolder.applyValue((ValueHolder) instance, (ValueMessage) value.getValue());
        return this;
    }

    public final ValueBuilder setValue(ValueMessage value) {
        ensureMutable();
        ValueHolder.applyValue((ValueHolder) instance, value);
        return this;
    }
}
