package com.selravan.kids.view.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one of a list of texts.
 */
public class StringPicker extends NumberPicker {
    private List<String> dataList = new ArrayList<>();

    public StringPicker(Context context) {
        super(context);
    }

    public StringPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataList(List<String> dataList) {
        this.dataList = new ArrayList<>(dataList);
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, this.dataList.size() - 1));
        if (!this.dataList.isEmpty()) {
            setDisplayedValues(this.dataList.toArray(new String[0]));
        }
        setWrapSelectorWheel(false);
    }

    public void setCurrentPosition(int position) {
        setValue(position);
    }

    public int getCurrentPosition() {
        return getValue();
    }
}
