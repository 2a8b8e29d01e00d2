// Stand-in for the interface that the data-binding compiler writes for each app; with no binding
// adapters of the app's own it is empty.
package androidx.databinding;

public interface DataBindingComponent {
}
