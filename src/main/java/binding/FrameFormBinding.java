/*
 * View binding over a LinearLayout root that exposes account and password inputs, a back icon, a
 * password eye icon, a nested password layout, two FrameLayouts named for Facebook and Google, and
 * forget-password and login labels.
 */
package binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FrameFormBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final EditText accountInput;

    @NonNull
    public final EditText passwordInput;

    @NonNull
    public final ImageView backIcon;

    @NonNull
    public final ImageView passwordEyeIcon;

    @NonNull
    public final FrameLayout facebookFrame;

    @NonNull
    public final FrameLayout googleFrame;

    /**
     * A LinearLayout distinct from rootView despite sharing its type.
     */
    @NonNull
    public final LinearLayout passwordLayout;

    @NonNull
    public final TextView forgetPwText;

    @NonNull
    public final TextView loginText;

    /**
     * Takes ten views in order: root, two inputs, two icons, two frames, the password layout, then
     * forgetPwText and loginText; rootView and passwordLayout are both LinearLayout, so swapping
     * them compiles but makes getRoot return the inner layout.
     */
    public FrameFormBinding(@NonNull LinearLayout rootView, @NonNull EditText accountInput,
                             @NonNull EditText passwordInput, @NonNull ImageView backIcon,
                             @NonNull ImageView passwordEyeIcon, @NonNull FrameLayout facebookFrame,
                             @NonNull FrameLayout googleFrame, @NonNull LinearLayout passwordLayout,
                             @NonNull TextView forgetPwText, @NonNull TextView loginText) {
        // Copies each argument into its field unchecked; the binding never inflates or looks up
        // views itself.
        this.rootView = rootView;
        this.accountInput = accountInput;
        this.passwordInput = passwordInput;
        this.backIcon = backIcon;
        this.passwordEyeIcon = passwordEyeIcon;
        this.facebookFrame = facebookFrame;
        this.googleFrame = googleFrame;
        this.passwordLayout = passwordLayout;
        this.forgetPwText = forgetPwText;
        this.loginText = loginText;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the outer LinearLayout, not passwordLayout.
        return rootView;
    }

}
