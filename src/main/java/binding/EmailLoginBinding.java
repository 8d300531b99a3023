/*
 * View binding over a LinearLayout root that exposes three password inputs, an eye icon for each,
 * a back button and two text labels; getRoot returns the root.
 */
package binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The change-password screen: three password inputs, each with its eye icon, and a back button.
 */
public final class EmailLoginBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * The EditText fields hold no link to their eye icons here; matching an icon to its input is
     * left to whoever uses this binding.
     */
    @NonNull
    public final EditText newPwInput;

    @NonNull
    public final EditText newPwAgainInput;

    @NonNull
    public final EditText oldPwInput;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final ImageView newEyeIcon;

    @NonNull
    public final ImageView newAgainEyeIcon;

    @NonNull
    public final ImageView oldEyeIcon;

    /**
     * forgetPwText and submitText are the only TextViews and are passed last, in that order.
     */
    @NonNull
    public final TextView forgetPwText;

    @NonNull
    public final TextView submitText;

    /**
     * Inputs run new, new again, old and icons run back, new, new again, old; a swap between
     * same-typed arguments compiles silently.
     */
    public EmailLoginBinding(@NonNull LinearLayout rootView, @NonNull EditText newPwInput,
                              @NonNull EditText newPwAgainInput, @NonNull EditText oldPwInput,
                              @NonNull ImageView backButton, @NonNull ImageView newEyeIcon,
                              @NonNull ImageView newAgainEyeIcon, @NonNull ImageView oldEyeIcon,
                              @NonNull TextView forgetPwText, @NonNull TextView submitText) {
        // Each argument goes into the field of the same name with no null check, so a misordered
        // call silently wires views to the wrong fields.
        this.rootView = rootView;
        this.newPwInput = newPwInput;
        this.newPwAgainInput = newPwAgainInput;
        this.oldPwInput = oldPwInput;
        this.backButton = backButton;
        this.newEyeIcon = newEyeIcon;
        this.newAgainEyeIcon = newAgainEyeIcon;
        this.oldEyeIcon = oldEyeIcon;
        this.forgetPwText = forgetPwText;
        this.submitText = submitText;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the LinearLayout passed as rootView, the view a caller attaches to show this
        // layout.
        return rootView;
    }

}
