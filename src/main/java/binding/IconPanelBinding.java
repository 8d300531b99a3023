/*
 * View binding over a LinearLayout root that exposes two image views, two LinearLayout panels and
 * one text label; getRoot returns the root.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class IconPanelBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView imgBack;

    @NonNull
    public final ImageView ivEmailGo;

    @NonNull
    public final LinearLayout layoutEmail;

    @NonNull
    public final LinearLayout layoutUpdPw;

    /**
     * tvEmailBound is the only TextView, so it cannot be confused with another argument.
     */
    @NonNull
    public final TextView tvEmailBound;

    /**
     * Icons come before panels; swapping imgBack with ivEmailGo or layoutEmail with layoutUpdPw
     * still compiles.
     */
    public IconPanelBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgBack,
                             @NonNull ImageView ivEmailGo, @NonNull LinearLayout layoutEmail,
                             @NonNull LinearLayout layoutUpdPw, @NonNull TextView tvEmailBound) {
        // rootView shares the LinearLayout type with both panels, so it too could be swapped with
        // them without a compile error, and getRoot would then return a panel.
        this.rootView = rootView;
        this.imgBack = imgBack;
        this.ivEmailGo = ivEmailGo;
        this.layoutEmail = layoutEmail;
        this.layoutUpdPw = layoutUpdPw;
        this.tvEmailBound = tvEmailBound;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the outer LinearLayout given as rootView.
        return rootView;
    }

}
