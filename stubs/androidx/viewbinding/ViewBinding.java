// Stands in for androidx.viewbinding:viewbinding (an AndroidX library the registry here does not
// serve): a small replacement with only the interface the generated bindings implement.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A binding object for a layout: gives access to the layout's root view. */
public interface ViewBinding {
    @NonNull
    View getRoot();
}
