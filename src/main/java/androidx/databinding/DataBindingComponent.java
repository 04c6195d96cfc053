package androidx.databinding;

/**
 * The component interface that the data-binding compiler generates for the app; the app has no
 * binding adapters of its own, so it is empty.
 */
public interface DataBindingComponent {
}
