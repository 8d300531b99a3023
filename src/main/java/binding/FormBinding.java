/*
 * View binding over a LinearLayout root that exposes a code input, a password input with its eye
 * icon, a back icon, and info, resend and submit labels; getRoot returns the root.
 */
package binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FormBinding implements ViewBinding {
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
     * SimpleFormBinding has the same view types but puts a login label here and resendText last.
     */
    @NonNull
    public final TextView resendText;

    @NonNull
    public final TextView submitText;

    /**
     * Order matters: codeInput precedes passwordInput and backIcon precedes passwordEye, and
     * same-typed neighbours would still compile if swapped.
     */
    public FormBinding(@NonNull LinearLayout rootView, @NonNull EditText codeInput,
                        @NonNull EditText passwordInput, @NonNull ImageView backIcon,
                        @NonNull ImageView passwordEye, @NonNull TextView infoText,
                        @NonNull TextView resendText, @NonNull TextView submitText) {
        // Assigns the arguments one to one with no null checks; @NonNull only informs tools.
        this.rootView = rootView;
        this.codeInput = codeInput;
        this.passwordInput = passwordInput;
        this.backIcon = backIcon;
        this.passwordEye = passwordEye;
        this.infoText = infoText;
        this.resendText = resendText;
        this.submitText = submitText;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the LinearLayout given as rootView, the view to attach to show the form.
        return rootView;
    }

}
