package binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holder for a LinearLayout form with two text inputs, two icons and three labels; it performs no
 * view lookup itself.
 */
public final class FormBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final EditText accountInput;

    @NonNull
    public final EditText passwordInput;

    @NonNull
    public final ImageView eyeIcon;

    @NonNull
    public final ImageView extraIcon;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView footerText;

    /**
     * Order matters: accountInput precedes passwordInput and eyeIcon precedes extraIcon, and
     * same-typed neighbours would still compile if swapped.
     */
    public FormBinding(@NonNull LinearLayout rootView, @NonNull EditText accountInput,
                        @NonNull EditText passwordInput, @NonNull ImageView eyeIcon,
                        @NonNull ImageView extraIcon, @NonNull TextView titleText,
                        @NonNull TextView subtitleText, @NonNull TextView footerText) {
        this.rootView = rootView;
        this.accountInput = accountInput;
        this.passwordInput = passwordInput;
        this.eyeIcon = eyeIcon;
        this.extraIcon = extraIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
