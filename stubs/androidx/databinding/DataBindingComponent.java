package androidx.databinding;

/**
 * Stand-in for androidx.databinding.DataBindingComponent (data-binding runtime, not served by a
 * registry). The generated component would carry binding-adapter instances; the app declares none.
 */
public interface DataBindingComponent {
}
