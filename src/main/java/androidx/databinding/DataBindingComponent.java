package androidx.databinding;

/**
 * The app's binding component, which the data-binding compiler writes for each app. No layout uses
 * instance binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
