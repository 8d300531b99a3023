/*
 * Declares callbacks a view implements to show whether email, Facebook and Google accounts are
 * bound.
 */
package app.bind;

import app.callback.ViewCallback;

public interface BindInfoView extends ViewCallback {
    void setEmailBindInfo(boolean isBind);

    void setFacebookBindInfo(boolean isBind);

    void setGoogleBindInfo(boolean isBind);
}
