package androidx.databinding;

/**
 * The data-binding compiler writes this interface into each app; with no instance binding
 * adapters it is empty. The bindings take it as their first constructor argument.
 */
public interface DataBindingComponent {
}
