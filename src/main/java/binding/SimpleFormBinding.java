/*
 * View binding over a LinearLayout root that exposes a code input, a password input with its eye
 * icon, a back icon, and info, login and resend labels; getRoot returns the root.
 */
package binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SimpleFormBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final EditText codeInput;

    @NonNull
    public final EditText passwordInput;

    @NonNull
    public final ImageView backIcon;

    @NonNull
    public final ImageView passwordEye;

    @NonNull
    public final TextView infoText;

    /**
     * Same view types as FormBinding, but here the second TextView is loginText and resendText
     * comes last, whereas FormBinding puts resendText second and ends with submitText.
     */
    @NonNull
    public final TextView loginText;

    @NonNull
    public final TextView resendText;

    /**
     * Argument order is code, password, back, eye, then info, login, resend; swapping
     * same-typed arguments compiles silently.
     */
    public SimpleFormBinding(@NonNull LinearLayout rootView, @NonNull EditText codeInput,
                              @NonNull EditText passwordInput, @NonNull ImageView backIcon,
                              @NonNull ImageView passwordEye, @NonNull TextView infoText,
                              @NonNull TextView loginText, @NonNull TextView resendText) {
        // Assigns the arguments one to one with no null checks; @NonNull only informs tools.
        this.rootView = rootView;
        this.codeInput = codeInput;
        this.passwordInput = passwordInput;
        this.backIcon = backIcon;
        this.passwordEye = passwordEye;
        this.infoText = infoText;
        this.loginText = loginText;
        this.resendText = resendText;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the LinearLayout given as rootView.
        return rootView;
    }

}
