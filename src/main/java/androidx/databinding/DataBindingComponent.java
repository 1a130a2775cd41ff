package androidx.databinding;

/**
 * The component that data binding hands to each binding. The data-binding compiler writes it per app; this app
 * has no binding adapters that need instances, so it has no members.
 */
public interface DataBindingComponent {
}
