/*
 * Declares the callback that reports a bind attempt's outcome and any error text.
 */
package app.bind;

import app.callback.ViewCallback;

public interface BindResultView extends ViewCallback {
    void onBindResult(boolean state, String errorMessage);
}
