/*
 * Acts as a key parser that hands each serialized key to a supplied ParsingFunction.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class DelegatingKeyManager extends SerializationParser {
    public final ParsingFunction delegate;

    public DelegatingKeyManager(TypeIdentifier keyFormat, Class keyClass, ParsingFunction delegate) {
        super(keyFormat, keyClass, null);
        this.delegate = delegate;
    }

    @Override
    public final ParsedKey parse(SerializedKey serialization) throws GeneralSecurityException {
        // Whatever the delegate returns or throws passes through unchanged.
        return this.delegate.parseKey(serialization);
    }
}
