package com.selravan.kids.view.picker.date;

/**
 * A picked date; month is 1 to 12.
 */
public interface OnSelectDataPicker {
    void select(int year, int month, int day);
}
