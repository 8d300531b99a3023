package app.callback;

import com.ixtania.gamesdk.entity.SDKError;

/**
 * View hooks: close the screen, show a toast, or show an SDKError.
 */
public interface ViewCallback {
    void finishView();

    void showToast(int redId);

    void showErrorMsg(SDKError error);
}
