package binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds views the caller has already found; nothing is inflated or looked up here.
 */
public final class CodeFieldBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final EditText codeInput;

    @NonNull
    public final ImageView clearIcon;

    @NonNull
    public final TextView hintText;

    /**
     * Every argument must be non-null, per the annotations; the references are stored as given.
     */
    public CodeFieldBinding(@NonNull LinearLayout rootView,
                             @NonNull EditText codeInput, @NonNull ImageView clearIcon,
                             @NonNull TextView hintText) {
        this.rootView = rootView;
        this.codeInput = codeInput;
        this.clearIcon = clearIcon;
        this.hintText = hintText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
