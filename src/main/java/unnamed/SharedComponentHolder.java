/*
 * Keeps one eagerly created SharedComponent and returns that same instance from getInstance.
 */
package unnamed;

public abstract class SharedComponentHolder {
    public static final SharedComponent instance = new SharedComponent();

    public static SharedComponent getInstance() {
        return instance;
    }
}
