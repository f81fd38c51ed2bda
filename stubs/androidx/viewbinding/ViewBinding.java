// Stand-in for androidx.viewbinding.ViewBinding (Android's view-binding runtime, not served here):
// the one member that generated bindings implement.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
