/*
 * Shows a bottom-anchored list picker with an optional tip line and reports the chosen string and
 * its index to an OnSelectPicker on confirm. Setters only record the list, the wanted position and
 * the tip, and set dirty flags. updatePicker and updateTip push these values into the views from
 * onCreate after binding and again from each show. Cancel dismisses without a callback; confirm
 * calls back only when the picker's index is usable for the current list, and it always dismisses.
 */
package com.selravan.kids.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.brinobex.product.util.ProductUiUtil;
import cn.brinobex.product.util.ProductUtil;

import com.selravan.kids.R;
import com.selravan.kids.view.picker.StringPicker;
import com.selravan.kids.view.picker.date.OnSelectPicker;

import java.util.ArrayList;
import java.util.List;

public class PickerDialog extends BaseDialog {

    @BindView(R.id.dialog_picker_layout_date_picker)
    public StringPicker mStringPicker;

    @BindView(R.id.dialog_picker_layout_tip_text)
    public TextView tipText;

    /**
     * Supplies both the picker rows and the string passed back on confirm, so it must match what
     * the picker shows.
     */
    private List<String> strList = new ArrayList<>();

    private boolean needUpdate = false;

    private boolean needUpdatePosi = false;

    private boolean needUpdateTip = false;

    /**
     * -1 means that no position is pending; updatePicker resets it to -1 after applying one.
     */
    private int defPosition = -1;
    private String tipTextStr = "";
    private int tipOffsetX = 0;

    private OnSelectPicker mOnSelectPicker = null;

    public PickerDialog(Context context) {
        super(context);
    }

    public PickerDialog(Context context, List<String> list) {
        super(context);
        this.strList = list;
    }

    public PickerDialog(Context context, List<String> list, OnSelectPicker listener) {
        super(context);
        this.strList = list;
        this.mOnSelectPicker = listener;
    }

    @OnClick(R.id.dialog_picker_layout_cancel_button)
    public void clickCancelBut() {
        this.dismiss();
    }

    @OnClick(R.id.dialog_picker_layout_determine_button)
    public void clickDetermineBut() {
        if (mStringPicker != null && mOnSelectPicker != null) {
            int currentPosition = mStringPicker.getCurrentPosition();
            // ProductUtil.isCanUsePosition decides whether the index may be read from the list
            // before strList.get is called.
            if (ProductUtil.isCanUsePosition(strList, currentPosition)) {
                mOnSelectPicker.select(strList.get(currentPosition), currentPosition);
            }
        }

        this.dismiss();
    }

    public void setOnSelectPicker(OnSelectPicker onSelectPicker) {
        this.mOnSelectPicker = onSelectPicker;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_picker);
        ButterKnife.bind(this);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Full width, content height and bottom gravity place the dialog as a sheet along the
            // bottom of the screen.
            window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (lp != null) {
                lp.gravity = Gravity.BOTTOM;
                window.setAttributes(lp);
            }
        }

        this.needUpdate = true;
        this.needUpdatePosi = true;
        this.needUpdateTip = true;

        updatePicker();
        updateTip();
    }

    /**
     * Skips a list that is the same object as the current one or equal to it, so the picker is not
     * reloaded; updateList skips those checks and always marks the list for a reload.
     */
    public PickerDialog setList(List<String> list) {
        if (ProductUtil.isNull(list)) {
            return this;
        }

        if (this.strList == list) {
            return this;
        }

        if (this.strList.equals(list)) {
            return this;
        }

        this.strList = list;

        this.needUpdate = true;
        return this;
    }

    public PickerDialog updateList(List<String> list) {
        if (ProductUtil.isNull(list)) {
            return this;
        }

        this.strList = list;
        this.needUpdate = true;
        return this;
    }

    /**
     * Selects the first matching entry and skips entries that isNull rejects; for example, with
     * the list [a, b, b] and sel b, position 1 is chosen. With no match, the pending position is
     * left unchanged.
     */
    public PickerDialog setSelect(String sel) {
        if (ProductUtil.isNull(sel)) {
            return this;
        }

        if (ProductUtil.isNull(this.strList)) {
            return this;
        }

        for (int i = 0; i < this.strList.size(); i++) {
            String str = this.strList.get(i);
            if (ProductUtil.isNull(str)) {
                continue;
            }

            if (str.equals(sel)) {
                return setPosition(i);
            }
        }

        return this;
    }

    public PickerDialog setTipText(String text, int offsetDP) {
        this.tipTextStr = text;
        this.tipOffsetX = offsetDP;
        this.needUpdateTip = true;

        return this;
    }

    /**
     * Negative values are ignored, and so is a value equal to the pending one. Because defPosition
     * returns to -1 once applied, setting 2 again after 2 was shown marks it dirty again.
     */
    public PickerDialog setPosition(int p) {
        if (p <= -1) {
            return this;
        }

        if (p == defPosition) {
            return this;
        }

        this.defPosition = p;
        this.needUpdatePosi = true;
        return this;
    }

    @Override
    public void show() {
        super.show();

        // The first show runs onCreate inside super.show, so by then the views are bound and these
        // calls find nothing dirty.
        updatePicker();
        updateTip();
    }

    private void updatePicker() {
        if (mStringPicker == null) {
            return;
        }

        if (needUpdate) {
            if (!ProductUtil.isNull(strList)) {
                // A list that isNull rejects leaves the picker's old rows in place, but the flag
                // below is still cleared.
                mStringPicker.setDataList(this.strList);
            }
        }

        needUpdate = false;

        // The position is applied after the data so that it indexes the new rows.
        if (needUpdatePosi) {
            if (defPosition != -1) {
                mStringPicker.setCurrentPosition(this.defPosition);
                defPosition = -1;
            }
        }
        needUpdatePosi = false;
    }

    private void updateTip() {
        if (!needUpdateTip) {
            return;
        }

        needUpdateTip = false;

        if (ProductUtil.isNull(tipTextStr)) {
            ProductUiUtil.gone(tipText);
        } else {
            ProductUiUtil.visible(tipText);
            tipText.setText(tipTextStr);
            ProductUiUtil.setViewMarginLeft(tipText, tipOffsetX);
            // Text and offset are reset after display, so a later tip needs a fresh setTipText
            // call.
            tipTextStr = "";
            tipOffsetX = 0;
        }
    }
}
