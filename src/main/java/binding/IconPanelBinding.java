package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Two ImageViews and two LinearLayout panels, left and right, plus one title.
 */
public final class IconPanelBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final ImageView rightIcon;

    @NonNull
    public final LinearLayout leftPanel;

    @NonNull
    public final LinearLayout rightPanel;

    @NonNull
    public final TextView titleText;

    /**
     * Icons come before panels; swapping leftIcon with rightIcon or leftPanel with rightPanel
     * still compiles.
     */
    public IconPanelBinding(@NonNull LinearLayout rootView, @NonNull ImageView leftIcon,
                             @NonNull ImageView rightIcon, @NonNull LinearLayout leftPanel,
                             @NonNull LinearLayout rightPanel, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
