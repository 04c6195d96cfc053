/*
 * Abstract message parser base whose shared default extension registry is the empty one.
 */
package unnamed;

public abstract class BaseMessages implements MessageParser {
    public static final ExtensionRegistry defaultInstance = ExtensionRegistry.getEmptyRegistry();
}
