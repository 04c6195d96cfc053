package unnamed;

/**
 * Message information whose flags are encoded at the start of the {@code info} string.
 *
 * <p>Characters at or above 0xD800 carry 13 bits each and continue into the next character;
 * the first character below 0xD800 ends the flags value.
 */
public final class EncodedMessageInfo implements MessageInfoProvider {

    public final MessageDefault defaultInstance;
    public final int flags;
    public final String info;
    public final Object[] objects;

    public EncodedMessageInfo(MessageDefault defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;

        // Pull first chars as flags
        int value = info.charAt(0);
        // A single character below 0xD800 is the whole flags value. An empty info string throws
        // here.
        if (value < '\ud800') {
            this.flags = value;
            return;
        }

        // Only the low 13 bits of each continuation character are kept, so each step adds 13 bits.
        int result = value & 0x1FFF;
        int offset = 13;
        int pos = 1;
        // Reading past the end throws if the string ends with a character at or above 0xD800.
        while ((value = info.charAt(pos++)) >= '\ud800') {
            result |= (value & 0x1FFF) << offset;
            offset += 13;
        }
        // The final character is added unmasked above the bits already gathered. Example: 0xD801
        // then 0x0002 gives 1 | (2 << 13) = 16385.
        this.flags = result | (value << offset);
    }

    @Override
    public SyntaxVersion getSyntax() {
        // Bit 0 chooses the syntax: set means PROTO2, clear means PROTO3.
        return ((flags & 0x1) == 0x1) ? SyntaxVersion.PROTO2 : SyntaxVersion.PROTO3;
    }

    @Override
    public boolean isMessageSetWireFormat() {
        return (flags & 0x2) == 0x2;
    }

    @Override
    public MessageDefault getDefaultInstance() {
        return defaultInstance;
    }

    public Object[] getObjects() {
        return objects;
    }

    public String getInfo() {
        return info;
    }
}
