/*
 * Stand-in for androidx.viewbinding.ViewBindings (not served on Maven Central): a small working
 * replacement of its child lookup.
 */
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

public final class ViewBindings {

    private ViewBindings() {
    }

    /**
     * Searches the children of rootView, and their children in turn, for a view with the given id.
     * The root itself is not matched. Returns null when rootView has no children or none has the id.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getId() == id) {
                return (T) child;
            }
            View found = findChildViewById(child, id);
            if (found != null) {
                return (T) found;
            }
        }
        return null;
    }
}
