/*
 * Builds a horizontal settings-style row from AppInfo attributes. Children are added left to
 * right: an optional left icon, left text that takes the remaining width, optional right text, an
 * optional right NiceImageView (filled from a resource or through Glide) and an optional arrow.
 * readAttributes fills the fields; init sets orientation, centring, minimum height and left
 * padding; then addItem creates only the children the attributes ask for. The created children are
 * kept in fields so the public setters can later change the right text and right image. A setter
 * whose child was never created only stores the value or does nothing.
 */
package com.selravan.kids.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.brinobex.product.ui.NiceImageView;
import cn.brinobex.product.util.ProductUiUtil;
import cn.brinobex.product.util.ProductUtil;

import com.bumptech.glide.Glide;
import com.selravan.kids.R;
import com.selravan.kids.util.UiUtil;

public class AppInfo extends LinearLayout {
    /**
     * The left label is created only when this text is non-empty; an absent attribute makes it
     * null.
     */
    private String leftText = "";
    /**
     * 0xffffffff equals the int -1, so addTextView's textColor == -1 test applies
     * app_info_def_text_color. This happens both when the attribute is absent and when XML gives
     * opaque white.
     */
    private int leftTextColor = 0xffffffff;
    /**
     * -1 makes addTextView use the app_info_def_text_size dimension.
     */
    private int leftTextSize = -1;
    /**
     * -1 means no left icon is created.
     */
    private int leftIconRes = -1;
    /**
     * A width or height of -1 falls back to the default icon dimensions in addImageView.
     */
    private int leftIconWidth = -1;
    private int leftIconHeight = -1;

    private String rightText = "";
    /**
     * Forces the right label to exist even with empty text, so setRightTextStr can fill it later.
     */
    private boolean showRightText = false;
    private int rightTextColor = 0xffffffff;
    private int rightTextSize = -1;
    private int rightIconRes = -1;
    /**
     * Creates the right image even without a resource or URL, leaving it empty for setRightIconStr
     * or setRightIconUri.
     */
    private boolean isShowRightIcon = false;
    /**
     * When non-empty, it is loaded through Glide and takes precedence over rightIconRes.
     */
    private String rightIconStr = "";
    private int rightIconWidth = -1;
    private int rightIconHeight = -1;
    /**
     * Applied only when it is 0 or more; -1 keeps NiceImageView's own corners.
     */
    private int rightIconRadius = -1;
    private boolean rightIconIsCircle = false;
    /**
     * When false, no arrow is added and the rightmost right element receives the arrow-free right
     * margin instead.
     */
    private boolean isRightArrow = true;

    private ImageView mLeftIcon = null;
    private TextView mLeftTextView = null;
    private TextView mRightTextView = null;
    private NiceImageView mRightIcon = null;
    private ImageView mRightArror = null;

    public AppInfo(Context context) {
        this(context, null);
    }

    public AppInfo(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public AppInfo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * readAttributes must run before addItem, because addItem decides which children to build from
     * these fields.
     */
    private void init(Context context, AttributeSet attrs) {
        leftText = "";
        leftTextColor = 0xffffffff;
        leftTextSize = -1;
        leftIconRes = -1;
        leftIconWidth = -1;
        leftIconHeight = -1;
        rightText = "";
        rightTextColor = 0xffffffff;
        rightTextSize = -1;
        rightIconRes = -1;
        rightIconStr = "";
        rightIconWidth = -1;
        rightIconHeight = -1;
        rightIconRadius = -1;
        rightIconIsCircle = false;
        isRightArrow = true;
        mLeftIcon = null;
        mLeftTextView = null;
        mRightTextView = null;
        mRightIcon = null;
        mRightArror = null;
        readAttributes(context, attrs);

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight((int) UiUtil.getDimens(context, R.dimen.app_info_min_height));

        int paddingLeft = (int) UiUtil.getDimens(context, R.dimen.app_info_padding_left);
        // Only the left padding is replaced; the top, right and bottom padding from XML are kept.
        setPadding(paddingLeft, getPaddingTop(), getPaddingRight(), getPaddingBottom());

        addItem(context);
    }

    /**
     * Dimension and resource-id attributes default to -1, the marker used throughout for "use
     * default" or "absent".
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        // Missing strings come back null.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AppInfo);
        if (ta != null) {
            leftText = ta.getString(R.styleable.AppInfo_leftText);
            leftTextColor = ta.getColor(R.styleable.AppInfo_leftTextColor, 0xffffffff);
            leftTextSize = ta.getDimensionPixelSize(R.styleable.AppInfo_leftTextSize, -1);

            leftIconRes = ta.getResourceId(R.styleable.AppInfo_leftIcon, -1);
            leftIconWidth = ta.getDimensionPixelOffset(R.styleable.AppInfo_leftIconWidth, -1);
            leftIconHeight = ta.getDimensionPixelOffset(R.styleable.AppInfo_leftIconHeight, -1);

            rightText = ta.getString(R.styleable.AppInfo_rightText);
            rightTextColor = ta.getColor(R.styleable.AppInfo_rightTextColor, 0xffffffff);
            rightTextSize = ta.getDimensionPixelSize(R.styleable.AppInfo_rightTextSize, -1);
            showRightText = ta.getBoolean(R.styleable.AppInfo_showRightText, false);

            rightIconRes = ta.getResourceId(R.styleable.AppInfo_rightIcon, -1);
            isShowRightIcon = ta.getBoolean(R.styleable.AppInfo_showRightIcon, false);
            rightIconStr = ta.getString(R.styleable.AppInfo_rightIconStr);
            rightIconWidth = ta.getDimensionPixelOffset(R.styleable.AppInfo_rightIconWidth, -1);
            rightIconHeight = ta.getDimensionPixelOffset(R.styleable.AppInfo_rightIconHeight, -1);
            rightIconRadius = ta.getDimensionPixelOffset(R.styleable.AppInfo_rightIconRadius, -1);
            rightIconIsCircle = ta.getBoolean(R.styleable.AppInfo_rightIconIsCircle, false);

            isRightArrow = ta.getBoolean(R.styleable.AppInfo_isRightArrow, true);
            ta.recycle();
        }
    }

    /**
     * The order of the addView calls is the visual order from left to right.
     */
    private void addItem(Context context) {
        //----------------------- 左图标 -----------------    图标+文本+右边文本+右边图标+右边箭头---------------
        if (leftIconRes != -1) {
            mLeftIcon = addImageView(context, leftIconRes, "", leftIconWidth, leftIconHeight, true);
        }

        //----------------------- 左文本 ------------------
        if (!ProductUtil.isNull(leftText)) {
            // The left text has width 0 and weight 1, so it absorbs the free space and pushes
            // every later child to the right edge.
            mLeftTextView = addTextView(context, leftText, leftTextColor, leftTextSize, true);
            if (mLeftTextView != null) {
                mLeftTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            }
        }

        //----------------------右边文本-----------------------------------------------------
        if (!ProductUtil.isNull(rightText) || showRightText) {
            mRightTextView = addTextView(context, rightText, rightTextColor, rightTextSize, false);
            if (mRightTextView != null) {
                mRightTextView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                //---设置左边间距
                ProductUiUtil.setViewMarginLeft(mRightTextView, (int) UiUtil.getDimens(context, R.dimen.app_info_right_text_margin_left));
            }
        }

        //--------------右边图标---------------------------------------------------
        if (rightIconRes != -1 || isShowRightIcon) {
            addRightIcon(context);
        }
        //---------------右箭头---------------------------------------------------------------------
        if (isRightArrow) {
            mRightArror = new ImageView(context);
            //--设置长宽
            ProductUiUtil.setViewWidthHeight(mRightArror, (int) UiUtil.getDimens(context, R.dimen.app_info_right_arrow_width), (int) UiUtil.getDimens(context, R.dimen.app_info_right_arrow_heitgh));
            //--设置图片形状
            mRightArror.setScaleType(ImageView.ScaleType.FIT_XY);
            //--设置图片资源
            mRightArror.setImageResource(R.drawable.arrow_right);
            //--添加视图
            addView(mRightArror);
            //--设置左边间距
            ProductUiUtil.setViewMarginLeft(mRightArror, (int) UiUtil.getDimens(context, R.dimen.app_info_right_arrow_margin_left));
            //--设置右边间隔
            ProductUiUtil.setViewMarginRight(mRightArror, (int) UiUtil.getDimens(context, R.dimen.app_info_right_arrow_margin_right));
        } else {
            // Without an arrow, the extra right margin goes on the right text only if there is no
            // icon, and otherwise on the icon. A row with neither gets no such margin.
            if (mRightTextView != null && mRightIcon == null) {
                ProductUiUtil.setViewMarginRight(mRightTextView, (int) UiUtil.getDimens(context, R.dimen.app_info_null_right_arrow_margin_right));
            } else if (mRightIcon != null) {
                //--设置右边间隔
                ProductUiUtil.setViewMarginRight(mRightIcon, (int) UiUtil.getDimens(context, R.dimen.app_info_null_right_arrow_margin_right));
            }
        }

    }

    /**
     * Creates the left icon. A width or height of -1 uses the left default dimensions, and a left
     * icon always takes its image from resId. Any exception returns null, which leaves the field
     * null so later code skips it.
     */
    private ImageView addImageView(Context context, int resId, String url, int width, int height, boolean isLeft) {
        try {
            ImageView iv = new ImageView(context);
            //--设置图片形状
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            //--设置长宽
            if (isLeft) {
                ProductUiUtil.setViewWidthHeight(iv,
                        width > -1 ? width : (int) UiUtil.getDimens(context, R.dimen.app_info_left_def_icon_width),
                        height > -1 ? height : (int) UiUtil.getDimens(context, R.dimen.app_info_left_def_icon_height));
            } else {
                ProductUiUtil.setViewWidthHeight(iv,
                        width > -1 ? width : (int) UiUtil.getDimens(context, R.dimen.app_info_right_def_icon_width),
                        height > -1 ? height : (int) UiUtil.getDimens(context, R.dimen.app_info_right_def_icon_height));
            }
            if (!isLeft && !ProductUtil.isNull(url)) {
                Glide.with(context).load(url).into(iv);
            } else {//--设置背景图
                iv.setImageResource(resId);
            }
            //--添加视图
            addView(iv);

            //--间隔
            ProductUiUtil.setViewMarginRight(iv, (int) UiUtil.getDimens(context, R.dimen.app_info_left_def_icon_margin_right));
            return iv;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Creates the right image as a NiceImageView. A non-empty url loads through Glide; otherwise
     * resId is set only if it is not -1, so an empty image can be filled later. Margins are set by
     * addRightIcon, not here.
     */
    private NiceImageView addImageViewRight(Context context, int resId, String url, int width, int height, boolean isLeft) {
        try {
            NiceImageView iv = new NiceImageView(context);
            //--设置图片形状
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            //--设置长宽
            if (isLeft) {
                ProductUiUtil.setViewWidthHeight(iv,
                        width > -1 ? width : (int) UiUtil.getDimens(context, R.dimen.app_info_left_def_icon_width),
                        height > -1 ? height : (int) UiUtil.getDimens(context, R.dimen.app_info_left_def_icon_height));
            } else {
                ProductUiUtil.setViewWidthHeight(iv,
                        width > -1 ? width : (int) UiUtil.getDimens(context, R.dimen.app_info_right_def_icon_width),
                        height > -1 ? height : (int) UiUtil.getDimens(context, R.dimen.app_info_right_def_icon_height));
            }
            if (!isLeft && !ProductUtil.isNull(url)) {
                Glide.with(context).load(url).into(iv);
            } else {//--设置背景图
                if (resId != -1) {
                    iv.setImageResource(resId);
                }
            }
            //--添加视图
            addView(iv);

            return iv;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The left label gets width 0 with weight 1, and the right label wraps its content. Empty text
     * is left unset. Colour -1 and size -1 fall back to defaults, and vertical margins come from
     * app_info_item_margin_vertical. Any exception returns null.
     */
    private TextView addTextView(Context context, String text, int textColor, int textSize, boolean isLeft) {
        try {
            TextView tv = new TextView(context);
            //--设置长宽
            LinearLayout.LayoutParams tvLp;
            if (isLeft) {
                tvLp = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            } else {
                tvLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            tv.setLayoutParams(tvLp);
            if (!ProductUtil.isNull(text)) {
                tv.setText(text);
            }
            tv.setTextColor(textColor == -1 ? ContextCompat.getColor(context, R.color.app_info_def_text_color) : textColor);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize > -1 ? textSize : UiUtil.getDimens(context, R.dimen.app_info_def_text_size));
            addView(tv);

            ProductUiUtil.setViewMarginVertical(tv, (int) UiUtil.getDimens(context, R.dimen.app_info_item_margin_vertical));
            return tv;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Loads through Glide on every call, but only if the right image was created; otherwise the
     * string is just stored.
     */
    public void setRightIconStr(String rightIconStr) {
        this.rightIconStr = rightIconStr;
        if (mRightIcon != null) {
            Glide.with(getContext()).load(rightIconStr).into(mRightIcon);
        }
    }

    /**
     * The Uri is not stored; with no right image this call does nothing.
     */
    public void setRightIconUri(Uri uri) {
        if (mRightIcon != null) {
            Glide.with(getContext()).load(uri).into(mRightIcon);
        }
    }

    public void setRightIconStr(String rightIconStr, boolean isCircle) {
        this.rightIconStr = rightIconStr;
        if (mRightIcon != null) {

            Glide.with(getContext()).load(rightIconStr).into(mRightIcon);
            // Circle mode is applied after the load is started, and only when the image exists.
            mRightIcon.isCircle(isCircle);
        }
    }

    public void setRightTextStr(String rightText) {
        this.rightText = rightText;
        if (mRightTextView != null) {
            mRightTextView.setText(rightText);
        }
    }

    /**
     * Reads the live label, so it reflects later setText calls; "" when no right label was built.
     */
    public String getRightTextStr() {
        if (mRightTextView != null) {
            return mRightTextView.getText().toString();
        }
        return "";
    }

    /**
     * The colour is applied only to an existing label and is not stored in rightTextColor.
     */
    public void setRightTextStrColor(String rightText, int rightTextColor) {
        this.rightText = rightText;
        if (mRightTextView != null) {
            mRightTextView.setText(rightText);
            mRightTextView.setTextColor(rightTextColor);
        }
    }

    /**
     * Margins come from the shared item dimensions. Corner radius and circle mode are applied only
     * when the attributes were given, so otherwise NiceImageView keeps its defaults.
     */
    private void addRightIcon(Context context) {
        mRightIcon = addImageViewRight(context, rightIconRes, rightIconStr, rightIconWidth, rightIconHeight, false);
        if (mRightIcon != null) {
            int vMargin = (int) UiUtil.getDimens(context, R.dimen.app_info_item_margin_vertical);
            int hMargin = (int) UiUtil.getDimens(context, R.dimen.app_info_item_margin_horizontal);
            ProductUiUtil.setViewMargin(mRightIcon, hMargin, vMargin, 0, vMargin);
            if (rightIconRadius >= 0) {
                mRightIcon.setCornerRadiusPx(rightIconRadius);
            }
            if (rightIconIsCircle) {
                mRightIcon.isCircle(rightIconIsCircle);
            }
        }
    }

}
