/*
 * View contract for account presenters that adds nothing beyond ViewCallback.
 */
package account;

import app.callback.ViewCallback;

public interface AccountPresenterApi extends ViewCallback {
}
