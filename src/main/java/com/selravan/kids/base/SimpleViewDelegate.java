package com.selravan.kids.base;

/**
 * ViewDelegate with empty lifecycle hooks that a screen's delegate overrides as it needs.
 */
public abstract class SimpleViewDelegate implements ViewDelegate {
    public void onStart() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
