package com.selravan.kids.base;

/**
 * The view half of a screen: its layout and the lifecycle calls the screen passes on.
 */
public interface ViewDelegate {
    int getLayoutId();
}
