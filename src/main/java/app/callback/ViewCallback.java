/*
 * Optional view hooks; each default does nothing, so implementers override only what they need.
 */
package app.callback;

import com.ixtania.gamesdk.entity.SDKError;

public interface ViewCallback {
    default void finishView() {
    }

    default void showToast(int resId) {
    }

    default void showErrorMsg(SDKError error) {
    }
}
