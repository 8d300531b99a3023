package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The only binding here whose root is a FrameLayout rather than a LinearLayout.
 */
public final class DashboardBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView topLeftIcon;

    @NonNull
    public final ImageView topRightIcon;

    @NonNull
    public final ImageView bottomLeftIcon;

    @NonNull
    public final ImageView bottomRightIcon;

    @NonNull
    public final LinearLayout headerPanel;

    @NonNull
    public final LinearLayout bodyPanel;

    @NonNull
    public final LinearLayout footerPanel;

    @NonNull
    public final LinearLayout actionPanel;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final TextView buttonText;

    @NonNull
    public final TextView counterText;

    @NonNull
    public final TextView errorText;

    /**
     * Fifteen non-null views in a fixed order: four icons, four panels, then six TextViews; with
     * so many same-typed neighbours, a misordered call compiles and binds the wrong view.
     */
    public DashboardBinding(@NonNull FrameLayout rootView, @NonNull ImageView topLeftIcon,
                             @NonNull ImageView topRightIcon, @NonNull ImageView bottomLeftIcon,
                             @NonNull ImageView bottomRightIcon,
                             @NonNull LinearLayout headerPanel, @NonNull LinearLayout bodyPanel,
                             @NonNull LinearLayout footerPanel, @NonNull LinearLayout actionPanel,
                             @NonNull TextView titleText, @NonNull TextView subtitleText,
                             @NonNull TextView captionText, @NonNull TextView buttonText,
                             @NonNull TextView counterText, @NonNull TextView errorText) {
        this.rootView = rootView;
        this.topLeftIcon = topLeftIcon;
        this.topRightIcon = topRightIcon;
        this.bottomLeftIcon = bottomLeftIcon;
        this.bottomRightIcon = bottomRightIcon;
        this.headerPanel = headerPanel;
        this.bodyPanel = bodyPanel;
        this.footerPanel = footerPanel;
        this.actionPanel = actionPanel;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.buttonText = buttonText;
        this.counterText = counterText;
        this.errorText = errorText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
