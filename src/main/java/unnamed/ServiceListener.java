/*
 * Subinterface of ExtendedCallback that adds no members of its own.
 */
package unnamed;

public interface ServiceListener extends ExtendedCallback {
}
