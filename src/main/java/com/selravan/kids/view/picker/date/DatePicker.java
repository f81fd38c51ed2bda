package com.selravan.kids.view.picker.date;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Calendar;

/**
 * Picks a date; getMonth is 1 to 12.
 */
public class DatePicker extends android.widget.DatePicker {
    public DatePicker(Context context) {
        super(context);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDate(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public int getMonth() {
        return super.getMonth() + 1;
    }

    public int getDay() {
        return getDayOfMonth();
    }
}
