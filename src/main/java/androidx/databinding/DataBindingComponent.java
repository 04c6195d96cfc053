package androidx.databinding;

/**
 * The data-binding compiler's per-app component interface; this app has no binding adapters of its
 * own, so it is empty.
 */
public interface DataBindingComponent {
}
