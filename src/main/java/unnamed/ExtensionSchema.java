/*
 * Declares, as abstract methods only, what a message codec needs for extension fields: finding an
 * extension by field number in a registry, reading or mutating a message's FieldSet of extensions,
 * parsing extensions and message-set items from a Reader, writing and sizing single entries, and
 * freezing extensions with makeImmutable.
 */
package unnamed;

import java.util.Map;

public abstract class ExtensionSchema {
    public abstract int getSerializedSize(Map.Entry entry);

    public abstract Object findExtensionByNumber(ExtensionRegistry registry, MessageDefault messageLite, int number);

    public abstract FieldSet getExtensions(Object message);

    public abstract FieldSet getMutableExtensions(Object message);

    public abstract boolean hasExtensions(MessageDefault messageLite);

    public abstract Object parseMessageExtension(Reader reader, Object message, ExtensionRegistry registry, FieldSet extensions, Object unknownFields, UnknownFieldSchema unknownFieldSchema);

    public abstract void makeImmutable(Object message);

    public abstract void parseMessageSetItem(Reader reader, Object message, ExtensionRegistry registry, FieldSet extensions);

    public abstract void serializeExtension(Writer writer, Map.Entry entry);

    public abstract void serializeMessageExtension(ByteString data, Object message, ExtensionRegistry registry, FieldSet extensions);
}
