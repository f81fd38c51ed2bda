/*
 * Shows a dialog with an optional title and one edit field, and hands the typed text to a listener
 * when the button is pressed or the keyboard's Done action fires. Constructors and setText only
 * store strings and set dirty flags. updateTitle and updateEditText copy those values into the
 * views once they are bound, so both run from onCreate after binding and again from show. A
 * listener that returns true from determine keeps the dialog open; otherwise, or with no listener,
 * the dialog is dismissed.
 */
package com.selravan.kids.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.brinobex.product.util.ProductUiUtil;
import cn.brinobex.product.util.ProductUtil;

import com.selravan.kids.R;
import com.selravan.kids.view.AppEditView;
import com.selravan.kids.view.OnEditTextListener;

public class EditTextDialog extends BaseDialog {
    @BindView(R.id.edit_text_dialog_title)
    public TextView title;

    @BindView(R.id.edit_text_dialog_edit_text)
    public AppEditView mEditView;

    /**
     * Pending values that the update methods copy into the views; a title or top string that
     * ProductUtil.isNull rejects hides that part.
     */
    private String titleStr = "";
    private String editTextTopStr = "";
    private String editTextHintStr = "";
    private String editTextStr = "";

    /**
     * Dirty flags: setting a value marks them, and they are cleared only once the matching view
     * has actually been updated.
     */
    private boolean needUpdateTitle = false;
    private boolean needUpdateEditText = false;

    private OnEditTextListener mOnEditTextListener = null;

    public EditTextDialog(Context context, String tit,String hintStr,OnEditTextListener listener) {
        super(context);
        this.titleStr = tit;
        this.editTextHintStr = hintStr;
        this.mOnEditTextListener = listener;
    }

    public EditTextDialog(Context context, String tit,String editStr,String hintStr  ,OnEditTextListener listener) {
        super(context);
        this.titleStr = tit;
        this.editTextTopStr = editStr;
        this.editTextHintStr = hintStr;
        this.mOnEditTextListener = listener;
    }

    /**
     * This constructor sets no listener; without a later setOnEditTextListener call, the button
     * only dismisses the dialog.
     */
    public EditTextDialog(Context context, String tit,String editStr,String hintStr,String text  ) {
        super(context);
        this.titleStr = tit;
        this.editTextTopStr = editStr;
        this.editTextHintStr = hintStr;
        this.editTextStr = text;
    }

    public EditTextDialog(Context context, String tit,String editStr,String hintStr,String text ,OnEditTextListener listener) {
        super(context);
        this.titleStr = tit;
        this.editTextTopStr = editStr;
        this.editTextHintStr = hintStr;
        this.editTextStr = text;
        this.mOnEditTextListener = listener;
    }

    /**
     * Returning an empty string drops an insertion equal to a single space; returning null keeps
     * any other input as typed.
     */
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.equals(" ")) {
                return "";
            }
            return null;
        }
    };

    @OnClick(R.id.edit_text_dialog_but)
    public void clickBut() {
      backStr();
    }

    /**
     * Returns true only when the listener accepted the text and the dialog stays open; the Done
     * handler returns this value, so true tells the editor the action was consumed.
     */
    private boolean backStr() {
        // Before binding there is no text to read, so neither the listener nor dismiss runs.
        if(mEditView == null)
        {
            return false;
        }

        if(mOnEditTextListener != null) {
            String str = mEditView.getText();

            if(mOnEditTextListener.determine(str))
            {
                return true;
            }
        }

        // Reached when no listener is set or determine returns false.
        dismiss();

        return false;
    }

    public void setOnEditTextListener(OnEditTextListener listener)
    {
        mOnEditTextListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_edit_text);
        // Binding must follow setContentView, because the views are looked up in the window's
        // layout.
        ButterKnife.bind(this);

        mEditView.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {


                if(actionId== EditorInfo.IME_ACTION_DONE) {
                    return backStr();
                }

                return false;
            }
        });

        // Both flags are forced on so the constructor values reach the freshly bound views even if
        // no setter was called.
        needUpdateTitle = true;
        needUpdateEditText = true;

        updateTitle();
        updateEditText();

        mEditView.setTopTextColor(ContextCompat.getColor(getContext(),R.color.text_color_333));
    }

    @Override
    public void show(){
        super.show();

        // Applies values set after onCreate; when nothing is dirty, both updates return at once.
        updateTitle();
        updateEditText();
    }

    /**
     * Only stores the text and returns this for chaining; the field changes on the next show, not
     * while the dialog is already showing.
     */
    public EditTextDialog setText(String txt)
    {
        if(txt != null) {
            // Text equal to what the field shows is skipped. Null always marks the field dirty.
            if (mEditView != null && txt.equals(mEditView.getEditText().getText().toString())) {
                return this;
            }
        }

        editTextStr = txt;

        needUpdateEditText = true;

        return this;
    }

    private void updateTitle()
    {
        if(!needUpdateTitle)
        {
            return;
        }

        if(title == null)
        {
            return;
        }

        // The flag is cleared only after the null check, so an update tried before binding is kept
        // for a later call.
        needUpdateTitle = false;
        if(ProductUtil.isNull(titleStr))
        {
            ProductUiUtil.gone(title);
            title.setText("");
        }
        else
        {
            ProductUiUtil.visible(title);
            title.setText(titleStr);
        }
    }

    private void updateEditText()
    {
        if(!needUpdateEditText)
        {
            return;
        }

        if(mEditView == null)
        {
            return;
        }

        needUpdateEditText = false;

        mEditView.setText(editTextStr);
        mEditView.setHint(editTextHintStr);

        // The label above the field is shown only for a top string that ProductUtil.isNull does
        // not reject, and it is cleared otherwise.
        if(ProductUtil.isNull(editTextTopStr))
        {
            mEditView.setShowTopText(false);
            mEditView.setTopText("");
        }
        else
        {
            mEditView.setShowTopText(true);
            mEditView.setTopText(editTextTopStr);
        }
    }
}
