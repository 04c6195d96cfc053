package unnamed;

public abstract class SharedInstances {
    public static final SharedComponent instance;

    public static SharedComponent getInstance() {
        return instance;
    }

    static {
        // reading the field makes sure ComponentRegistry is initialized first
        ComponentRegistry registry = ComponentRegistry.INSTANCE;
        // Created once when the class is initialized, so getInstance never returns null.
        instance = new SharedComponent();
    }
}
