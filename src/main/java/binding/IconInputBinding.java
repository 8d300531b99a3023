/*
 * View binding exposing one input field, one icon and one label under a LinearLayout root; the
 * constructor takes them in that order and getRoot returns the root.
 */
package binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class IconInputBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final EditText inputField;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView label;

    /**
     * All four parameters have different view types, so a misordered call fails to compile instead
     * of miswiring views.
     */
    public IconInputBinding(@NonNull LinearLayout rootView, @NonNull EditText inputField,
                             @NonNull ImageView icon, @NonNull TextView label) {
        this.rootView = rootView;
        this.inputField = inputField;
        this.icon = icon;
        this.label = label;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
