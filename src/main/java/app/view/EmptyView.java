/*
 * View callback whose methods all do nothing, so toasts, errors and finish requests sent to it
 * have no effect.
 */
package app.view;

import app.callback.ViewCallback;

import com.ixtania.gamesdk.entity.SDKError;

public final class EmptyView implements ViewCallback {
    public final void showToast(int resID) { }

    public final void showErrorMsg(SDKError error) { }

    public final void finishView() { }
}
