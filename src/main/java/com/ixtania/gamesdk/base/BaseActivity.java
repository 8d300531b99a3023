package com.ixtania.gamesdk.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixtania.gamesdk.GameSdkState;
import com.ixtania.gamesdk.R;

import app.callback.ViewCallback;

import java.util.Locale;

/**
 * Base for SDK screens: pins the font scale and locale of the context and ties a presenter to the
 * activity lifecycle.
 */
public abstract class BaseActivity <P extends BasePresenter,V extends ViewCallback> extends Activity {
    /**
     * Created on the first showProgressDialog call and then reused; dismissing it keeps the
     * instance, so later calls only change its text and show it again.
     */
    private Dialog progressDialog;

    /**
     * Initialization method, which needs to be implemented by the
     * inheriting class to perform initialization operations.
     */
    public abstract void init();

    /**
     * Method for creating the presenter of this activity.
     */
    public abstract void initPresenter();

    /**
     * Returns the presenter of this activity.
     */
    public abstract P getPresenter();

    /**
     * Displays a progress dialog with a given message.
     * Ensures that the Activity is not finishing or destroyed.
     *
     * <p>If the progress dialog is not already initialized, it inflates a custom
     * layout for the progress bar and sets up the dialog accordingly.
     * If already initialized, it updates the existing dialog's message.
     *
     * @param message The message to be displayed in the progress dialog.
     */
    public void showProgressDialog(String message) {
        // Check if the activity is finishing or destroyed
        if(isFinishing() || isDestroyed()) return;

        // Check if the progressDialog is null, which means it's not initialized
        if (progressDialog == null) {
            // Inflate the layout for the progress dialog
            View layout = LayoutInflater.from(this).inflate(R.layout.gamesdk_layout_progress_bar, null);

            // Set the message text of the dialog
            TextView msgText = layout.findViewById(R.id.tv_text);
            msgText.setText(message);

            // Create a new dialog instance
            Dialog loadingDialog = new Dialog(this);

            // Remove the title bar from the dialog window
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            // Set the custom layout as the content view of the dialog
            loadingDialog.setContentView(layout);

            // Make the dialog non-cancelable
            loadingDialog.setCancelable(false);

            // Remove the dimmed background behind the dialog
            loadingDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            // Show the dialog
            loadingDialog.show();

            // Assign the initialized dialog to the progressDialog variable
            progressDialog = loadingDialog;
        } else {
            // If the dialog is already initialized, update the message text
            TextView msgText = progressDialog.findViewById(R.id.tv_text);
            msgText.setText(message);

            // Show the dialog if it was previously hidden
            progressDialog.show();
        }
    }

    /**
     * Dismisses the progress dialog if it is currently showing.
     *
     * <p>Checks if the progressDialog variable is not null before calling the dismiss() method.
     */
    public void dismissProgressDialog() {
        // Check if the progressDialog is not null
        if (progressDialog != null) {
            // Dismiss the progress dialog
            progressDialog.dismiss();
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        if (newBase == null) {
            return;
        }
        // Pinning fontScale to 1.0 ignores the system font-size setting, so the SDK layouts are
        // not enlarged.
        Configuration configuration = newBase.getResources().getConfiguration();
        configuration.fontScale = 1.0f;

        // Update the language and locale based on GameSdkState.language; while it is unset (a
        // screen restored after the process restarted), the default locale is kept.
        Locale locale = GameSdkState.language == null ? Locale.getDefault()
                : Locale.forLanguageTag(GameSdkState.language);
        // setDefault changes the default locale for the whole process, not just this screen.
        Locale.setDefault(locale);
        configuration.setLocale(locale);

        // Apply the updated configuration to the context
        super.attachBaseContext(newBase.createConfigurationContext(configuration));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the presenter must exist before getPresenter is read, and the view is
        // attached before init(). init() runs before the presenter's init so the views the
        // subclass builds already exist.
        super.onCreate(savedInstanceState);

        // Initialize the presenter for this activity
        initPresenter();

        // If the presenter is not null, attach the current view to it
        if(getPresenter() != null) {
            // Subclasses must implement ViewCallback themselves, or this cast throws
            // ClassCastException in onCreate.
            getPresenter().attachView((ViewCallback) this);
        }

        // Perform initialization operations
        init();

        // If the presenter is not null, initialize it
        if(getPresenter() != null) {
            getPresenter().init();
        }
    }

    @Override
    public void onDestroy() {
        // Dismissing keeps the dialog window from outliving the activity, and detaching drops the
        // presenter's reference to it.
        super.onDestroy();

        // Dismiss the progress dialog if it is currently showing
        dismissProgressDialog();

        // If the presenter is not null, detach the current view from it
        if(getPresenter() != null) {
            getPresenter().detachView();
        }
    }
}
