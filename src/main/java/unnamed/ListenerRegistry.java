/*
 * Contract for adding and removing RegistryListener instances, with options on add.
 */
package unnamed;

public interface ListenerRegistry {
    void removeListener(RegistryListener listener);

    void addListener(RegistryListener listener, ListenerOptions options);
}
