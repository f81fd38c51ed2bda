/*
 * Notified when the call control in a watch page's head row is tapped.
 */
package com.selravan.kids.view.adapter.watchItem;

public interface OnClickCallListener {
    void clickCall();
}
