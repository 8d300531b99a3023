/*
 * Stand-in for androidx.viewbinding.ViewBinding (not served on Maven Central): the interface that
 * the project's hand-written binding classes implement.
 */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {

    /**
     * The root view of the bound layout.
     */
    View getRoot();
}
