/*
 * A full-width dialog anchored to the bottom that wraps a DatePicker and reports the chosen year,
 * month and day to OnSelectDataPicker on confirm. setMinDate, setMaxDate and setSelectDate store
 * millisecond values and raise needUpdate. updateDatePicker pushes them into the picker only once
 * it is bound and only when something changed. It runs from init in onCreate and again on each
 * show.
 */
package com.selravan.kids.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selravan.kids.R;
import com.selravan.kids.view.picker.date.DatePicker;
import com.selravan.kids.view.picker.date.OnSelectDataPicker;

/**
 * 选择日期
 */
public class DatePickerDialog extends BaseDialog {


    @BindView(R.id.dialog_date_picker_layout_date_picker)
    public DatePicker mDatePicker;

    @OnClick(R.id.dialog_date_picker_layout_cancel_button)
    public void clickCancelBut() {
        dismiss();
    }

    @OnClick(R.id.dialog_date_picker_layout_determine_button)
    public void clickDetermineBut() {
        // With no listener set, confirm still closes the dialog without reporting anything.
        if(mDatePicker != null && mOnSelectDataPicker != null) {
            mOnSelectDataPicker.select(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDay());
        }
        dismiss();
    }

    public DatePickerDialog(Context context) {
        super(context);
    }

    // -1 means not set yet
    private long minDate = -1L;
    private long maxDate = -1L;
    private long selectDate = -1L;

    private OnSelectDataPicker mOnSelectDataPicker = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_date_picker);
        ButterKnife.bind(this);

        // Width matches the parent and height wraps the content; gravity BOTTOM pins the sheet to
        // the screen's bottom edge.
        Window window = getWindow();
        WindowManager.LayoutParams attributes = null;
        if (window != null) {
            attributes = window.getAttributes();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (attributes != null) {
                attributes.gravity = Gravity.BOTTOM;
                window.setAttributes(attributes);
            }
        }
        init();
    }

    /**
     * Runs once, from onCreate. It forces the first push and fills unset values: with nothing set,
     * min is 0 and both max and selection are the current time. A caller passing -1 gets the same
     * defaults.
     */
    private void init() {
        needUpdate = true;
        if (minDate == -1L) {
            minDate = 0;
        }
        if (selectDate == -1L) {
            selectDate = System.currentTimeMillis();
        }
        if (maxDate == -1L) {
            maxDate = System.currentTimeMillis();
        }
        updateDatePicker();
    }

    /**
     * The first super.show triggers onCreate, which already pushes the values through init. Later
     * shows push only changes made since.
     */
    @Override
    public void show() {
        super.show();
        updateDatePicker();
    }

    public DatePickerDialog setMinDate(long minDate) {
        // Setting an equal value leaves needUpdate alone; setSelectDate always raises it.
        if (this.minDate == minDate) {
            return this;
        }
        this.minDate = minDate;
        needUpdate = true;

        return this;
    }

    public DatePickerDialog setMaxDate(long maxDate) {
        if (this.maxDate == maxDate) {
            return this;
        }
        this.maxDate = maxDate;
        needUpdate = true;
        return this;
    }

    public DatePickerDialog setSelectDate(long selectDate) {
        this.selectDate = selectDate;
        needUpdate = true;
        return this;
    }

    private boolean needUpdate = false;

    private void updateDatePicker() {
        // Before onCreate binds the picker, the values are only stored, and needUpdate stays set
        // for later.
        if (mDatePicker == null) {
            return;
        }
        if (!needUpdate) {
            return;
        }
        mDatePicker.setMinDate(minDate);
        mDatePicker.setMaxDate(maxDate);
        mDatePicker.setDate(selectDate);
        needUpdate = false;
    }

    public DatePickerDialog setOnSelectDataPicker(OnSelectDataPicker mOnSelectDataPicker) {
        this.mOnSelectDataPicker = mOnSelectDataPicker;
        return this;
    }

}
