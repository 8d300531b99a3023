/*
 * Two callbacks with no arguments; an implementer must provide both.
 */
package com.prirarix.sdklibrary;

/**
 * Implemented by the game to hear the host activity's pause and resume.
 */
public interface IActivityLife {
    void onPause();

    void onResume();
}
