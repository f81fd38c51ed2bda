package com.selravan.kids.view.picker.date;

public interface OnSelectPicker {
    void select(String data, int position);
}
