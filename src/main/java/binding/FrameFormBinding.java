package binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Like the other form bindings but adds two FrameLayouts and an extra LinearLayout panel; the root
 * is still a LinearLayout.
 */
public final class FrameFormBinding implements ViewBinding {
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
    public final FrameLayout topFrame;

    @NonNull
    public final FrameLayout bottomFrame;

    @NonNull
    public final LinearLayout extraPanel;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * Ten non-null views; adjacent parameters share types (two EditTexts, two ImageViews, two
     * FrameLayouts, two TextViews), so a swapped call still compiles.
     */
    public FrameFormBinding(@NonNull LinearLayout rootView, @NonNull EditText accountInput,
                             @NonNull EditText passwordInput, @NonNull ImageView eyeIcon,
                             @NonNull ImageView extraIcon, @NonNull FrameLayout topFrame,
                             @NonNull FrameLayout bottomFrame, @NonNull LinearLayout extraPanel,
                             @NonNull TextView titleText, @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.accountInput = accountInput;
        this.passwordInput = passwordInput;
        this.eyeIcon = eyeIcon;
        this.extraIcon = extraIcon;
        this.topFrame = topFrame;
        this.bottomFrame = bottomFrame;
        this.extraPanel = extraPanel;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
