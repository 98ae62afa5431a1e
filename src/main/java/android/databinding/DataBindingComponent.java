package android.databinding;

/**
 * What the data-binding compiler generates for the app: the component that instance binding
 * adapters would come from. The app's layouts use only static adapters, so it has no members.
 */
public interface DataBindingComponent {
}
