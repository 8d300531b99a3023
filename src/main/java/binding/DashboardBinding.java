/*
 * View binding rooted at a FrameLayout that exposes image views, row layouts and text labels named
 * for email, Fb, Google, account info and account switching; getRoot returns the root.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DashboardBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView imgBack;

    @NonNull
    public final ImageView ivEmailGo;

    @NonNull
    public final ImageView ivFbGo;

    @NonNull
    public final ImageView ivGoogleGo;

    /**
     * layoutAccountGoogle and layoutGoogle are separate fields of the same type, so both must be
     * supplied and kept distinct.
     */
    @NonNull
    public final LinearLayout layoutAccountFb;

    @NonNull
    public final LinearLayout layoutAccountGoogle;

    @NonNull
    public final LinearLayout layoutAccountInfo;

    @NonNull
    public final LinearLayout layoutGoogle;

    /**
     * The three Bound text views pair by name with the email, Fb and Google image views declared
     * above.
     */
    @NonNull
    public final TextView tvEmailBound;

    @NonNull
    public final TextView tvFbBound;

    @NonNull
    public final TextView tvGoogleBound;

    @NonNull
    public final TextView tvInfoUid;

    @NonNull
    public final TextView tvInfoVersion;

    @NonNull
    public final TextView tvSwitchAccount;

    /**
     * Takes fifteen views in a fixed order: root, four image views, four linear layouts, then six
     * text views; swapping two views of the same type still compiles, so a caller must match this
     * order exactly.
     */
    public DashboardBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgBack,
                             @NonNull ImageView ivEmailGo, @NonNull ImageView ivFbGo,
                             @NonNull ImageView ivGoogleGo,
                             @NonNull LinearLayout layoutAccountFb, @NonNull LinearLayout layoutAccountGoogle,
                             @NonNull LinearLayout layoutAccountInfo, @NonNull LinearLayout layoutGoogle,
                             @NonNull TextView tvEmailBound, @NonNull TextView tvFbBound,
                             @NonNull TextView tvGoogleBound, @NonNull TextView tvInfoUid,
                             @NonNull TextView tvInfoVersion, @NonNull TextView tvSwitchAccount) {
        // Each argument is copied into the field of the same name, so a misordered call shows up
        // as views wired to the wrong field rather than as an error.
        this.rootView = rootView;
        this.imgBack = imgBack;
        this.ivEmailGo = ivEmailGo;
        this.ivFbGo = ivFbGo;
        this.ivGoogleGo = ivGoogleGo;
        this.layoutAccountFb = layoutAccountFb;
        this.layoutAccountGoogle = layoutAccountGoogle;
        this.layoutAccountInfo = layoutAccountInfo;
        this.layoutGoogle = layoutGoogle;
        this.tvEmailBound = tvEmailBound;
        this.tvFbBound = tvFbBound;
        this.tvGoogleBound = tvGoogleBound;
        this.tvInfoUid = tvInfoUid;
        this.tvInfoVersion = tvInfoVersion;
        this.tvSwitchAccount = tvSwitchAccount;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the FrameLayout root, the single view a caller attaches to show this whole
        // layout.
        return rootView;
    }

}
