/*
 * A checked exception, so callers must catch or declare it.
 */
package com.ixtania.gamesdk.utils;

/**
 * Thrown by GameSDK calls made before init has succeeded.
 */
public class NotInitException extends Exception {
    public NotInitException(String message) {
        super(message);
    }
}
