package com.selravan.kids.view;

/**
 * Text entered in a dialog; true keeps the dialog open.
 */
public interface OnEditTextListener {
    boolean determine(String text);
}
