/*
 * View binding over a LinearLayout root that exposes an email input, a back icon and a submit
 * label; getRoot returns that root so a caller can attach the whole layout.
 */
package binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CodeFieldBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final EditText emailInput;

    @NonNull
    public final ImageView backIcon;

    @NonNull
    public final TextView submitText;

    public CodeFieldBinding(@NonNull LinearLayout rootView,
                             @NonNull EditText emailInput, @NonNull ImageView backIcon,
                             @NonNull TextView submitText) {
        this.rootView = rootView;
        this.emailInput = emailInput;
        this.backIcon = backIcon;
        this.submitText = submitText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
