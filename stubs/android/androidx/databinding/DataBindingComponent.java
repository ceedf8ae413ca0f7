package androidx.databinding;

/**
 * Stand-in for the interface that the data-binding compiler generates for an app. The app's binding
 * adapters are static, so the component holds no adapter getters.
 */
public interface DataBindingComponent {
}
