/*
 * Implements ViewCallback without adding any members of its own.
 */
package listener;

import app.callback.ViewCallback;

public final class ListenerStub implements ViewCallback {
}
