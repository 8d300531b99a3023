/*
 * Base for presenters: attachView stores the driven view, detachView clears it, isViewAttached
 * reports whether one is held, and subclasses supply init.
 */
package com.ixtania.gamesdk.base;

/**
 * Holds the view a presenter drives between attachView and detachView.
 *
 * @param <V> the view type
 */
public abstract class BasePresenter<V> {

    public V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public abstract void init();
}
