package com.selravan.kids.view;

/**
 * A row's on/off switch was flipped.
 */
public interface OnItemClickOpenListener {
    void clickSwitch(boolean isChecked, int position);
}
