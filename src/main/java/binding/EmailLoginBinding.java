package binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Three EditTexts each paired with an icon, plus a fourth sendIcon with no matching input.
 */
public final class EmailLoginBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final EditText phoneInput;

    @NonNull
    public final EditText emailInput;

    @NonNull
    public final EditText codeInput;

    @NonNull
    public final ImageView phoneIcon;

    @NonNull
    public final ImageView emailIcon;

    @NonNull
    public final ImageView codeIcon;

    @NonNull
    public final ImageView sendIcon;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView hintText;

    /**
     * Inputs run phone, email, code and icons run phone, email, code, send; a swap between
     * same-typed arguments compiles silently.
     */
    public EmailLoginBinding(@NonNull LinearLayout rootView, @NonNull EditText phoneInput,
                              @NonNull EditText emailInput, @NonNull EditText codeInput,
                              @NonNull ImageView phoneIcon, @NonNull ImageView emailIcon,
                              @NonNull ImageView codeIcon, @NonNull ImageView sendIcon,
                              @NonNull TextView titleText, @NonNull TextView hintText) {
        this.rootView = rootView;
        this.phoneInput = phoneInput;
        this.emailInput = emailInput;
        this.codeInput = codeInput;
        this.phoneIcon = phoneIcon;
        this.emailIcon = emailIcon;
        this.codeIcon = codeIcon;
        this.sendIcon = sendIcon;
        this.titleText = titleText;
        this.hintText = hintText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
