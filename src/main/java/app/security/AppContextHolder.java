/*
 * Holds one Android Context in a public static field for process-wide access.
 */
package app.security;

import android.content.Context;

/**
 * Static context holder.
 */
public final class AppContextHolder {
    /**
     * Nothing in this class sets the field, so it stays null until some other code assigns it.
     */
    public static Context context;
}
