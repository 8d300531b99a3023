package binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Same shape, field for field, as FormBinding, but the two classes are unrelated by type, so one
 * cannot stand in for the other.
 */
public final class SimpleFormBinding implements ViewBinding {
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
     * Argument order is account, password, eye, extra, then title, subtitle, footer; swapping
     * same-typed arguments compiles silently.
     */
    public SimpleFormBinding(@NonNull LinearLayout rootView, @NonNull EditText accountInput,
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
