/*
 * Stand-in for Facebook login's CallbackManager: the host hands it its activity results, and it
 * passes each to the handler registered for that request code (LoginManager registers 64206).
 */
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public interface CallbackManager {

    /**
     * Returns false when no handler is registered for requestCode.
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {

        private Factory() {
        }

        public static CallbackManager create() {
            return new Registry();
        }
    }

    /**
     * The stand-in's own: one result handler per request code.
     */
    interface ResultHandler {
        void onResult(int resultCode, Intent data);
    }

    /**
     * The stand-in's own implementation, which LoginManager registers its handler with.
     */
    final class Registry implements CallbackManager {
        private final Map<Integer, ResultHandler> handlers = new HashMap<>();

        private Registry() {
        }

        public void register(int requestCode, ResultHandler handler) {
            handlers.put(requestCode, handler);
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            ResultHandler handler = handlers.get(requestCode);
            if (handler == null) {
                return false;
            }
            handler.onResult(resultCode, data);
            return true;
        }
    }
}
