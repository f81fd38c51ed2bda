/*
 * Builds a vertical text-input widget. It reads the AppEditView attributes into fields, inflates
 * app_edit_view_layout into itself and configures the inner EditText from those fields. It then
 * appends a right-hand element chosen by rightType (nothing, a clear button or a text label) to
 * the inflated row, and can insert a title TextView above the row at index 0. One TextWatcher ties
 * the parts together: after every edit it works out whether the text is empty and then updates the
 * alignment, the clear button's visibility and the font size. Public setters store the value in
 * the field and push it to the child view only if that view was created.
 */
package com.selravan.kids.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.brinobex.product.util.ProductUiUtil;
import cn.brinobex.product.util.ProductUtil;

import com.selravan.kids.R;
import com.selravan.kids.util.UiUtil;

/***************************************************
 * 描述     :自定义编辑框,方便统一设置样式
 */

public class AppEditView extends LinearLayout {

    /**
     * readAttributes replaces this "" default with null when the hint attribute is absent, because
     * TypedArray.getString returns null for missing attributes.
     */
    private String hintText = "";
    private String text = "";
    /**
     * Opaque white doubles as the "not set" marker: init applies textColor only when it differs
     * from 0xffffffff. An explicit white from XML therefore leaves the layout's own colour in
     * place.
     */
    private int textColor = 0xffffffff;
    /**
     * A value other than EDIT_GRAVITY_LEFT or EDIT_GRAVITY_RIGHT leaves the layout's gravity
     * unchanged.
     */
    private int editGravity = EDIT_GRAVITY_LEFT;
    /**
     * A clear button is added unless the attribute says otherwise.
     */
    private int rightType = RIGHT_TYPE_CLEAN;
    /**
     * Shown only when rightType was RIGHT_TYPE_TEXT at construction; with any other type
     * setRightText just stores it.
     */
    private String rightText = "";
    private int inputType = InputType.TYPE_CLASS_TEXT;
    /**
     * init does not reset this field the way it resets the others, so the initializer value stays
     * until readAttributes overwrites it. It is applied once, in init.
     */
    private int imeOptions = EditorInfo.IME_ACTION_DONE;
    /**
     * When non-empty, init replaces the EditText's key listener so that only these characters can
     * be typed.
     */
    private String digits = "";
    /**
     * Uses the same white "not set" marker as textColor; when set, it replaces the default
     * text_color_333 on the right label.
     */
    private int rightTextColor = 0xffffffff;
    // -------- 标题 -------------------
    private boolean isShowTopText = false;
    /**
     * The title is created if this text is non-empty or isShowTopText is true; otherwise
     * topTextView stays null.
     */
    private String topText = "";
    /**
     * Uses the same white "not set" marker; when set, it replaces the default text_color_333 on
     * the title.
     */
    private int topTextColor = 0xffffffff;
    /**
     * 文本的最大长度; -1:不限制; 大于零:限制具体长度
     */
    private int maxLength = -1;

    /**
     * Created once and then reused, so initEdit can remove it before adding it and it is never
     * registered twice on the EditText.
     */
    private TextWatcher editTexWatcher = null;
    /**
     * Empties the EditText. Clearing the text fires the watcher, which then hides the button
     * again.
     */
    private View.OnClickListener onCleanClickListener = null;

    /**
     * These match the integer values of the editGravity attribute; updateCursor changes alignment
     * only for EDIT_GRAVITY_RIGHT.
     */
    public final static int EDIT_GRAVITY_LEFT = 1;
    public final static int EDIT_GRAVITY_RIGHT = 2;

    /**
     * These match the rightType attribute; the default is RIGHT_TYPE_CLEAN, and unknown values add
     * no right element.
     */
    public final static int RIGHT_TYPE_NONE = 0;
    public final static int RIGHT_TYPE_CLEAN = 1;
    public final static int RIGHT_TYPE_TEXT = 2;

    /**
     * 输入框--初始化控件
     */
    private EditText mEditText = null;
    /**
     * 标題
     */
    private TextView topTextView = null;
    /**
     * --右边内容文本
     */
    private TextView rightTextView = null;
    /**
     * --右边清空图片
     */
    private ImageView rightCleanView = null;

    /**
     * rightTextView exists only for RIGHT_TYPE_TEXT, so with other types this only updates the
     * field.
     */
    public void setRightText(String rightText) {
        this.rightText = rightText;
        if (rightTextView != null) {
            rightTextView.setText(rightText);
        }
    }

    /**
     * Both shorter constructors funnel into the three-argument one, so init runs once per
     * instance.
     */
    public AppEditView(Context context) {
        this(context, null);
    }

    public AppEditView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public AppEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Resets the configuration fields and then reads attributes; everything below reads those
     * fields, so readAttributes must come first. The title is built last, in updateText, so it
     * lands at index 0 above the inflated row.
     */
    private void init(Context context, AttributeSet attrs) {
        hintText = "";
        text = "";
        textColor = 0xffffffff;
        editGravity = EDIT_GRAVITY_LEFT;
        rightType = RIGHT_TYPE_CLEAN;
        rightText = "";
        inputType = InputType.TYPE_CLASS_TEXT;
        digits = "";
        rightTextColor = 0xffffffff;
        isShowTopText = false;
        topText = "";
        topTextColor = 0xffffffff;
        maxLength = -1;
        readAttributes(context, attrs);


        //垂直方式
        setOrientation(LinearLayout.VERTICAL);

        //父布局
        View view = inflate(context, R.layout.app_edit_view_layout, this);
        // The right-hand element is added to this inflated row, while the title is added to this
        // view itself.
        LinearLayout parentLayout = view.findViewById(R.id.app_edit_view_parent_layout);
        mEditText = view.findViewById(R.id.app_edit_view_edit_text);

        mEditText.setHint(hintText);
        mEditText.setText(text);
        // The white marker means "keep the layout's colour"; see textColor.
        if (textColor != 0xffffffff) {
            mEditText.setTextColor(textColor);
        }

        // Only the two known values set gravity here. For EDIT_GRAVITY_RIGHT with empty text,
        // updateCursor inside initEdit immediately switches to the empty-state alignment.
        switch (editGravity) {
            case EDIT_GRAVITY_LEFT:
                mEditText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                break;
            case EDIT_GRAVITY_RIGHT:
                mEditText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                break;
        }

        // -1 means unlimited. setFilters replaces the whole filter array, so the length filter
        // becomes the only filter; for example, maxLength 11 caps the text at 11 characters.
        if (maxLength != -1) {
            InputFilter maxLengthFilter = new InputFilter.LengthFilter(maxLength) {
            };
            mEditText.setFilters(new InputFilter[]{maxLengthFilter});
        }
        //输入类型
        setInputType(mEditText, inputType);
        //设置键盘动作
        mEditText.setImeOptions(imeOptions);

        // Runs after setText so that the initial font size and alignment match any preset text.
        initEdit(mEditText);

        //编辑内容样式
        if (!ProductUtil.isNull(digits)) {
            mEditText.setKeyListener(new NumberKeyListener() {

                @Override
                protected char[] getAcceptedChars() {
                    // digits is non-empty here, so only the characters in the attribute string are
                    // accepted.
                    return digits.toCharArray();
                }

                @Override
                public int getInputType() {
                    // This returns the EditText's own type rather than a number type, so the
                    // keyboard chosen by inputType is kept.
                    return mEditText.getInputType();
                }
            });
        }


        //--------------------- 右边布局,文本标题------------------------
        switch (rightType) {
            case RIGHT_TYPE_NONE:

                break;
            case RIGHT_TYPE_CLEAN:
                //------------------- 添加清空按钮 ---------------------
                rightCleanView = new ImageView(context);
                // The clear button is appended after the inflated children of parentLayout, so it
                // follows the EditText in the row.
                ViewGroup.MarginLayoutParams cleanLp = new MarginLayoutParams(UiUtil.getDimens(context, R.dimen.edit_view_right_clean_width),
                        UiUtil.getDimens(context, R.dimen.edit_view_right_clean_height));
                rightCleanView.setLayoutParams(cleanLp);
                parentLayout.addView(rightCleanView);
                //设置图片形状
                rightCleanView.setScaleType(ImageView.ScaleType.FIT_XY);
                //设置背景图
                rightCleanView.setImageResource(R.drawable.round_clean_icon);
                //初始化事件
                initCleanView(rightCleanView);
                //右边间距
                ProductUiUtil.setViewMarginRight(rightCleanView, (int) UiUtil.getDimens(context, R.dimen.edit_view_right_clean_margin_right));

                //edit--设置编辑内容右边间距
                ProductUiUtil.setViewMarginRight(mEditText, (int) UiUtil.getDimens(context, R.dimen.edit_view_right_margin_right));
                break;
            case RIGHT_TYPE_TEXT:
                //------------------文本标题----------------------------
                //--文本标题--
                rightTextView = new TextView(context);
                // The default colour is set first; rightTextColor overrides it only when it is not
                // the white marker.
                rightTextView.setTextColor(ContextCompat.getColor(context,R.color.text_color_333));
                rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtil.getDimens(context, R.dimen.edit_view_right_text_size));
                if (rightTextColor != 0xffffffff) {
                    rightTextView.setTextColor(rightTextColor);
                }
                parentLayout.addView(rightTextView);
                //--文本标题距离右边间距
                ProductUiUtil.setViewMarginRight(rightTextView, (int) UiUtil.getDimens(context, R.dimen.edit_view_right_text_margin_right));
                //--设置文本标题
                setRightText(rightText);
                //--edit--设置编辑内容右边间距
                ProductUiUtil.setViewMarginRight(mEditText, (int) UiUtil.getDimens(context, R.dimen.edit_view_right_margin_right));

                break;
        }

        // Runs after the row is built, so the title's addView at index 0 places it above the
        // inflated row.
        updateText();
    }

    /**
     * Absent string attributes become null, overwriting the "" defaults; int, colour and boolean
     * attributes fall back to the defaults passed in.
     */
    private void readAttributes(Context context, AttributeSet attrs) {

        // getString returns null for attributes that are absent.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AppEditView);
        if (ta != null) {
            hintText = ta.getString(R.styleable.AppEditView_hintText);
            text = ta.getString(R.styleable.AppEditView_text);
            textColor = ta.getColor(R.styleable.AppEditView_textColor, 0xffffffff);
            editGravity = ta.getInt(R.styleable.AppEditView_editGravity, EDIT_GRAVITY_LEFT);

            rightType = ta.getInt(R.styleable.AppEditView_rightType, RIGHT_TYPE_CLEAN);
            rightText = ta.getString(R.styleable.AppEditView_rightText);
            inputType = ta.getInt(R.styleable.AppEditView_inputType, InputType.TYPE_CLASS_TEXT);
            imeOptions = ta.getInt(R.styleable.AppEditView_imeOptions, EditorInfo.IME_ACTION_DONE);
            digits = ta.getString(R.styleable.AppEditView_digits);
            rightTextColor = ta.getColor(R.styleable.AppEditView_rightTextColor, 0xffffffff);

            isShowTopText = ta.getBoolean(R.styleable.AppEditView_isShowTopText, false);
            topText = ta.getString(R.styleable.AppEditView_topText);
            topTextColor = ta.getColor(R.styleable.AppEditView_topTextColor, 0xffffffff);

            maxLength = ta.getColor(R.styleable.AppEditView_maxLength, -1);

            ta.recycle();
        }
    }

    /**
     * 初始化标題
     */
    private void updateText() {
        Context context = getContext();
        // With no title text and no request to show one, nothing is created. setTopText and
        // setTopTextColor then only update the fields.
        if (ProductUtil.isNull(topText) && !isShowTopText) {
            return;
        }
        topTextView = new TextView(context);
        topTextView.setText(topText);
        topTextView.setTextColor(ContextCompat.getColor(context, R.color.text_color_333));
        topTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtil.getDimens(context, R.dimen.edit_view_top_text_size));
        if (topTextColor != 0xffffffff) {
            topTextView.setTextColor(topTextColor);
        }
        // Index 0 of this vertical layout puts the title above the inflated row.
        addView(topTextView, 0);

        ProductUiUtil.setViewMarginBottom(topTextView, (int) UiUtil.getDimens(context, R.dimen.edit_view_top_text_margin_vertical));

    }

    /**
     * 设置输入状态
     */
    private void setInputType(EditText editText, int inputType) {
        editText.setInputType(inputType);
        int inputMethodType = editText.getInputType(); //获取当前的inputType
        if (inputMethodType == (225) || inputMethodType == (129) || inputMethodType == (18) || inputMethodType == (145)) {
            //225是textWebPassword 129是textPassword，18是numberPassword，145是textVisiblePassword
            editText.setTypeface(Typeface.DEFAULT);
        }
    }

    /**
     * Lazily creates the shared watcher. Removing it before adding it keeps one registration even
     * if this method runs again.
     */
    private void initEdit(EditText editText) {
        if (editText == null) {
            return;
        }
        if (editTexWatcher == null) {
            editTexWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    //----------------------光标位置---------------------------------------
                    String editContent = s.toString();
                    // Emptiness is computed once per edit and passed to all three updates, so they
                    // always agree.
                    boolean isEmpty = ProductUtil.isNull(editContent);
                    updateCursor(isEmpty);
                    //----------------------清空按钮---------------------------------------------
                    updateClean(isEmpty);
                    //----------------------设置字体大小---------------------------------------
                    updateEditText(isEmpty);
                }
            };
        }
        editText.removeTextChangedListener(editTexWatcher);
        editText.addTextChangedListener(editTexWatcher);

        // The watcher only reacts to later edits, so the initial alignment and font size are
        // applied here.
        updateCursor();
        updateEditText(TextUtils.isEmpty(editText.getText()));
    }

    /**
     * 控制清空按钮
     */
    private void initCleanView(View cleanView) {
        //--初始化点击事件
        if (onCleanClickListener == null) {
            // onClick sets the text to "", which fires the watcher and shrinks the font back to
            // the empty-text size.
            onCleanClickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mEditText != null) {
                        mEditText.setText("");
                    }
                }
            };
        }

        cleanView.setOnClickListener(onCleanClickListener);

        updateClean();
    }

    /**
     * Chain of overloads: no argument reads mEditText, the Editable version converts to an empty
     * flag, and the boolean version acts. A null EditText or Editable does nothing.
     */
    private void updateCursor() {
        if (mEditText != null) {
            updateCursor(mEditText.getText());
        }
    }

    private void updateCursor(Editable editable) {
        if (editable != null) {
            String editContent = editable.toString();
            boolean isEmpty = TextUtils.isEmpty(editContent);
            updateCursor(isEmpty);
        }
    }

    /**
     * Only right-aligned fields change. Empty text gets START gravity with RTL text direction;
     * after typing, for example "5", it switches to END gravity with LTR direction.
     */
    private void updateCursor(boolean isEmpty) {
        if (editGravity == EDIT_GRAVITY_RIGHT) {
            // 靠右输入框:根据是否有内容切换对齐方式与文本方向
            if (isEmpty) {
                mEditText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                mEditText.setTextDirection(TEXT_DIRECTION_RTL);
            } else {
                mEditText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                mEditText.setTextDirection(TEXT_DIRECTION_LTR);
            }
        }
    }

    private void updateClean() {
        if (mEditText != null) {
            updateClean(mEditText.getText());
        }
    }

    private void updateClean(Editable editable) {
        if (editable != null) {
            String editContent = editable.toString();
            boolean isEmpty = TextUtils.isEmpty(editContent);
            updateClean(isEmpty);
        }
    }

    private void updateClean(boolean isEmpty) {
        if (rightCleanView != null) {
            // INVISIBLE rather than GONE keeps the button's space, so the EditText does not shift
            // when the button appears.
            rightCleanView.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * 根据是否有内容，设置字体大小
     */
    private void updateEditText(boolean isEmpty) {
        Context context = getContext();
        int textSize;
        if (isEmpty) {
            textSize = context.getResources().getDimensionPixelOffset(R.dimen.app_edit_text_null_text_size);
        } else {
            textSize = context.getResources().getDimensionPixelOffset(R.dimen.app_edit_text_have_text_size);
        }
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }


    /**
     * setText fires the watcher (alignment, clear button, font size), and the cursor is then
     * placed after the last character.
     */
    public void setText(String text) {
        this.text = text;
        if (mEditText != null) {
            mEditText.setText(text);
            mEditText.setSelection(this.text.length());
        }
    }

    public void setHint(String hint) {
        this.hintText = hint;
        if (mEditText != null) {
            mEditText.setHint(hint);
        }
    }

    /**
     * Resolves the string resource first, so hintText always holds the text actually shown.
     */
    public void setHint(int resourceHint) {
        this.hintText = getContext().getString(resourceHint);
        if (mEditText != null) {
            mEditText.setHint(hintText);
        }
    }

    public void setTopText(String topText) {
        this.topText = topText;
        if (topTextView != null) {
            topTextView.setText(topText);
        }
    }

    public void setTopText(int resourceText) {
        this.topText = getContext().getString(resourceText);
        if (topTextView != null) {
            topTextView.setText(topText);
        }
    }

    public void setTopTextColor(int color) {
        this.topTextColor = color;
        if (topTextView != null) {
            topTextView.setTextColor(topTextColor);
        }
    }

    /**
     * Showing builds the title if it is missing and makes it visible. Hiding uses gone, so the
     * title takes no space; it is not destroyed and can be shown again.
     */
    public void setShowTopText(boolean isShowTopText) {
        this.isShowTopText = isShowTopText;
        if (isShowTopText) {
            if (topTextView == null) {
                //创建文本
                updateText();
            }
            ProductUiUtil.visible(topTextView);
        } else {
            if (topTextView != null) {
                ProductUiUtil.gone(topTextView);
            }
        }
    }

    public EditText getEditText() {
        return mEditText;
    }

    /**
     * Reads the live EditText, not the text field, which reflects only setText and the attribute.
     */
    public String getText() {
        if (mEditText == null) {
            return "";
        }
        return mEditText.getText().toString();
    }

    /**
     * Removing first means adding the same watcher twice does not make it fire twice; a null
     * watcher is ignored.
     */
    public void addTextChangedListener(TextWatcher textWatcher) {
        if (mEditText != null && textWatcher != null) {
            mEditText.removeTextChangedListener(textWatcher);
            mEditText.addTextChangedListener(textWatcher);
        }
    }

    /**
     * These getters return null when the element was not built: no title requested, or a different
     * rightType.
     */
    public TextView getTopTextView() {
        return topTextView;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public ImageView getRightCleanView() {
        return rightCleanView;
    }
}
