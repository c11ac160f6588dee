package com.soldalix.bodyweightnote.base;

/**
 * Holds the view that BaseActivity or BaseFragment attached, for as long as it lives.
 */
public abstract class BasePresenter<V> {
    private V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    protected V getView() {
        return mView;
    }
}
