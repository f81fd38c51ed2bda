/*
 * Drives a screen that shows and edits the profile of one watch terminal: head image, nickname,
 * phone number, sex or pet type, birthday, height, weight and relationship. bindModel and
 * bindTerminal supply the model and terminal that afterViews reads; afterViews draws the cached
 * profile from UserTerminalDefault and asks the model for a fresh copy. Each click handler opens a
 * dialog that is built on first use; its callback edits the shared terminalInfoData in place and,
 * when a value changed, sends the whole record through updateTerminalInfo. The model answers
 * through the TerminalInfoHandler callbacks, which cache and redraw on success or restore the
 * cached copy on failure. Head images flow from camera or album through startCropImage to
 * photoCut, which writes a PNG and uploads it on a background runnable.
 */
package com.selravan.kids.ui.watchInfo;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.ViewById;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import cn.brinobex.product.util.ProductUiUtil;
import cn.brinobex.product.util.ProductUtil;

import com.android.volley.socket.SocketAddressSwitcher;
import com.selravan.kids.R;
import com.selravan.kids.activity.CropImageActivity_;
import com.selravan.kids.base.MvpBaseActivity;
import com.selravan.kids.base.MyConstants;
import com.selravan.kids.base.SimpleViewDelegate;
import com.selravan.kids.bean.StringMessage;
import com.selravan.kids.config.userdefault.AppDefault;
import com.selravan.kids.config.userdefault.TerminalDefault;
import com.selravan.kids.config.userdefault.UserTerminalDefault;
import com.selravan.kids.network.RoundImageRunnable;
import com.selravan.kids.network.socket.response.QueryUserTerminalInfoResult;
import com.selravan.kids.network.socket.response.TerminallistResult;
import com.selravan.kids.util.AppUtil;
import com.selravan.kids.util.ImageUtils;
import com.selravan.kids.view.AppInfo;
import com.selravan.kids.view.NavigationTitleView;
import com.selravan.kids.view.OnEditTextListener;
import com.selravan.kids.view.dialog.DatePickerDialog;
import com.selravan.kids.view.dialog.EditTextDialog;
import com.selravan.kids.view.dialog.PickerDialog;
import com.selravan.kids.view.dialog.SetWatchPhoneNumberDialog;
import com.selravan.kids.view.dialog.WatchQRCodeDialog;
import com.selravan.kids.view.dialog.WatchSelectImageDialog;
import com.selravan.kids.view.picker.date.OnSelectDataPicker;
import com.selravan.kids.view.picker.date.OnSelectPicker;

import common.utils.FileStorage;
import common.utils.IOUtils;
import common.utils.NetUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@EBean
public class WatchInfoViewDelegateImp extends SimpleViewDelegate implements WatchInfoViewDelegate, TerminalInfoHandler {
    @Override
    public int getLayoutId() {
        return R.layout.activity_watch_info;
    }

    /**
     * Set by bindTerminal; its terminalid and userterminalid key every request, cache and event
     * below, and afterViews does nothing while it is null.
     */
    private TerminallistResult.Terminal mTerminal = null;
    /**
     * Per-terminal config whose imei decides the title, whether the sex row is shown, and the QR
     * code content.
     */
    private TerminalDefault mTerminalDefault = null;
    /**
     * Cache of this user terminal's info keyed by userterminalid; it is the source for the first
     * draw and for rollback after a failed save.
     */
    private UserTerminalDefault mUserTerminalDefault = null;
    /**
     * Working copy that the dialogs edit in place before saving; it is replaced on every load and
     * restored from the cache when a save fails.
     */
    private QueryUserTerminalInfoResult.Data terminalInfoData = null;
    /**
     * Created on the first photoCut call and bound to the looper of the thread that makes that
     * call; the upload runnable reports its result here.
     */
    private Handler mHandler = null;
    /**
     * Where the camera writes its photo; captureCamera later passes the same URI to the crop
     * screen.
     */
    private Uri newImageUri;

    @RootContext
    MvpBaseActivity context;
    private AppDefault appDefault = null;
    private WatchInfoModel mWatchInfoModel = null;
    private String[] petNameString = null;

    @ViewById
    public NavigationTitleView title;
    @ViewById
    public AppInfo headPortrait;
    @ViewById
    public AppInfo nickName;
    @ViewById
    public AppInfo watchPhoneNumber;
    @ViewById
    public AppInfo watchQrCode;
    @ViewById
    public AppInfo watchSex;
    @ViewById
    public View sexLine;
    @ViewById
    public AppInfo watchBirthday;
    @ViewById
    public AppInfo watchHeight;
    @ViewById
    public AppInfo watchBodyWeight;
    @ViewById
    public AppInfo watchRelationship;

    /**
     * Only set on the pre-7.0 camera path, holding the file URI string that newImageUri is parsed
     * from.
     */
    private String tempFile = null;

    private WatchQRCodeDialog mWatchQRCodeDialog = null;

    /**
     * The dialog is built once with the imei read at that time; later clicks reuse it, dismissing
     * a showing instance before showing it again.
     */
    @Click(R.id.watchQrCode)
    public void clickQRCode() {
        if (mWatchQRCodeDialog == null)
            mWatchQRCodeDialog = new WatchQRCodeDialog(context, mTerminalDefault.getConfig().imei);
        if (mWatchQRCodeDialog.isShowing())
            mWatchQRCodeDialog.dismiss();
        mWatchQRCodeDialog.show();
    }

    private WatchSelectImageDialog mWatchSelectImageDialog = null;

    /**
     * 头像
     */
    @Click(R.id.headPortrait)
    public void clickHeadPortrait() {
        // The image-source dialog and its listener are built once; both choices start an activity
        // whose result comes back to the owning activity.
        if (mWatchSelectImageDialog == null) {
            mWatchSelectImageDialog = new WatchSelectImageDialog(context, new WatchSelectImageDialog.OnSelectListener() {
                @Override
                public void clickCamera() {
                    Intent getImageByCamera = new Intent();
                    // The package name forms the FileProvider authority, so it must match the
                    // provider declared for the app.
                    String packageName = context.getApplication().getPackageName();
                    FileStorage mFileStorage = new FileStorage();
                    File file = mFileStorage.createIconFile();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        //7.0及以上
                        newImageUri = FileProvider.getUriForFile(context, packageName + ".provider", file);
                    } else {
                        //7.0以下
                        tempFile = "file:///" + MyConstants.TEMP_PATH + File.separator + "tempImage.jpg";
                        newImageUri = Uri.parse(tempFile);
                    }
                    getImageByCamera.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    // EXTRA_OUTPUT makes the camera write the full-size image to newImageUri
                    // instead of returning a small bitmap.
                    getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, newImageUri);
                    context.startActivityForResult(getImageByCamera, WatchInfoActivity.REQUEST_CAMERA);
                }

                @Override
                public void clickAlbum() {
                    Intent getImage = new Intent(Intent.ACTION_PICK);
                    // The picker is pointed at the external media store, which holds the user's
                    // pictures, and the result comes back with request code REQUEST_ALBUM.
                    getImage.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    context.startActivityForResult(getImage, WatchInfoActivity.REQUEST_ALBUM);
                }
            });
        }
        // Dismissing a showing dialog before show() leaves exactly one visible instance.
        if (mWatchSelectImageDialog.isShowing())
            mWatchSelectImageDialog.dismiss();
        mWatchSelectImageDialog.show();
    }

    private SetWatchPhoneNumberDialog mSetWatchPhoneNumberDialog = null;

    /**
     * 手表号码
     */
    @Click(R.id.watchPhoneNumber)
    public void clickWatchPhoneNumber() {
        if (mSetWatchPhoneNumberDialog == null) {
            mSetWatchPhoneNumberDialog = new SetWatchPhoneNumberDialog(context);
            mSetWatchPhoneNumberDialog.setOnCodeNumberCallBack(new SetWatchPhoneNumberDialog.OnCodeNumberCallBack() {

                @Override
                public boolean callBack(String code, String phoneNumber) {
                    boolean update = false;
                    // The dialog is prefilled with a leading plus, which is stripped here so
                    // areacode stays digits only: "+44" becomes "44".
                    if (!ProductUtil.isNull(code) && code.startsWith("+"))
                        code = code.substring(code.indexOf("+") + 1);

                    if (ProductUtil.isNull(code)) {
                        ProductUiUtil.toast(context, context.getString(R.string.please_select_country_code));
                        return true;
                    }
                    if (ProductUtil.isNull(phoneNumber)) {
                        ProductUiUtil.toast(context, context.getString(R.string.input_tel_number));
                        return true;
                    }
                    // Each field is written back only when it differs, and a save is sent only if
                    // at least one changed.
                    if (!code.equals(terminalInfoData.areacode)) {
                        update = true;
                        terminalInfoData.areacode = code;
                    }
                    if (!phoneNumber.equals(terminalInfoData.mobile)) {
                        update = true;
                        terminalInfoData.mobile = phoneNumber;
                    }
                    if (update) {
                        updateTerminalInfo(terminalInfoData);
                    }
                    return false;
                }
            });
        }
        // Prefilled on every open from the current data, with the plus that callBack strips again.
        mSetWatchPhoneNumberDialog.setCodeNumber("+" + terminalInfoData.areacode, terminalInfoData.mobile);
        if (mSetWatchPhoneNumberDialog.isShowing())
            mSetWatchPhoneNumberDialog.dismiss();
        mSetWatchPhoneNumberDialog.show();
    }

    private PickerDialog sexDialog = null;


    @Click(R.id.watchSex)
    public void clickSex() {
        // updateSex hides this row for pet devices, so a click on a hidden row is ignored.
        if (watchSex.getVisibility() != View.VISIBLE) return;

        if (sexDialog == null) {
            List<String> sexList = new ArrayList<>();
            sexList.add(context.getString(R.string.male));
            sexList.add(context.getString(R.string.female));
            sexDialog = new PickerDialog(context, sexList, new OnSelectPicker() {

                @Override
                public void select(String data, int select) {
                    // Gender codes are 1 for male and 2 for female; any choice that does not match
                    // the male string is saved as 2.
                    int sex = 0;
                    if (context.getString(R.string.male).equals(data)) {
                        sex = 1;
                    } else {
                        sex = 2;
                    }
                    if (terminalInfoData.gender != sex) {
                        terminalInfoData.gender = sex;
                        updateTerminalInfo(terminalInfoData);
                    }
                }

            });
        }

        if (sexDialog.isShowing())
            sexDialog.dismiss();
        // Any other gender, such as 0 for unset, leaves the picker on whatever it showed before.
        if (1 == terminalInfoData.gender)
            sexDialog.setSelect(context.getString(R.string.male));
        else if (2 == terminalInfoData.gender)
            sexDialog.setSelect(context.getString(R.string.female));
        sexDialog.show();
    }

    private DatePickerDialog birthdayDialog = null;

    /**
     * 生日
     */
    @Click(R.id.watchBirthday)
    public void clickBirthday() {
        if (birthdayDialog == null) {
            birthdayDialog = new DatePickerDialog(context);
            birthdayDialog.setOnSelectDataPicker(new OnSelectDataPicker() {

                @Override
                public void select(int year, int month, int day) {
                    // The picked date is formatted by AppUtil; an empty result or one equal to the
                    // stored birthday sends nothing.
                    String birthdayStr = AppUtil.getWatchBirthdayStr(year, month, day);
                    if (!ProductUtil.isNull(birthdayStr) && !birthdayStr.equals(terminalInfoData.birthday)) {
                        terminalInfoData.birthday = birthdayStr;
                        updateTerminalInfo(terminalInfoData);
                    }
                }

            });
        }

        // The picker is moved to the stored birthday only when one exists; otherwise it keeps its
        // previous date.
        if (!ProductUtil.isNull(terminalInfoData.birthday)) {
            birthdayDialog.setSelectDate(AppUtil.getWatchBirthdayLong(terminalInfoData.birthday));
        }
        if (birthdayDialog.isShowing())
            birthdayDialog.dismiss();
        birthdayDialog.show();
    }

    private PickerDialog heightDialog = null;
    /**
     * The picker lists every centimetre from MIN_HEIGHT to MAX_HEIGHT inclusive, which is 171
     * entries.
     */
    private static final int MIN_HEIGHT = 30;
    private static final int MAX_HEIGHT = 200;

    /**
     * 身高
     */
    @Click(R.id.watchHeight)
    public void clickHeight() {
        if (heightDialog == null) {
            List<String> heightList = new ArrayList<>();
            for (int i = MIN_HEIGHT; i <= MAX_HEIGHT; i++) {
                heightList.add(String.valueOf(i));
            }
            heightDialog = new PickerDialog(context, heightList, new OnSelectPicker() {

                @Override
                public void select(String data, int select) {

                    // The chosen text is parsed and clamped to the range; text that does not parse
                    // returns without saving.
                    int splitData = 0;
                    try {
                        splitData = Integer.valueOf(data);
                        if (splitData < MIN_HEIGHT)
                            splitData = MIN_HEIGHT;
                        else if (splitData > MAX_HEIGHT)
                            splitData = MAX_HEIGHT;
                    } catch (Exception e) {
                        return;
                    }
                    if (splitData != terminalInfoData.height) {
                        terminalInfoData.height = splitData;
                        updateTerminalInfo(terminalInfoData);
                    }
                }

            });
            // The unit label is placed with an offset of 100 dp converted to pixels.
            heightDialog.setTipText(context.getString(R.string.cm), ProductUtil.dpToPxInt(context, 100));
        }
        // Height 0 means unset and leaves the picker where it was; a stored value outside the
        // range is clamped before selection, so 250 selects "200".
        if (terminalInfoData.height != 0) {
            int dataHeight = terminalInfoData.height;
            if (dataHeight < MIN_HEIGHT)
                dataHeight = MIN_HEIGHT;
            else if (dataHeight > MAX_HEIGHT)
                dataHeight = MAX_HEIGHT;
            heightDialog.setSelect(String.valueOf(dataHeight));
        }
        if (heightDialog.isShowing())
            heightDialog.dismiss();
        heightDialog.show();
    }

    private PickerDialog weightDialog = null;
    /**
     * Weight range in kilograms, inclusive, giving 181 picker entries.
     */
    private static final int MIN_WEIGHT = 5;
    private static final int MAX_WEIGHT = 185;

    /**
     * 体重
     */
    @Click(R.id.watchBodyWeight)
    public void clickBodyWeight() {
        if (weightDialog == null) {
            // Despite its name, this list holds the weight values.
            List<String> heightList = new ArrayList<>();
            for (int i = MIN_WEIGHT; i <= MAX_WEIGHT; i++) {
                heightList.add(String.valueOf(i));
            }

            weightDialog = new PickerDialog(context, heightList, new OnSelectPicker() {

                @Override
                public void select(String data, int select) {
                    // Same parse-and-clamp rule as height: unparsable text returns, and a result
                    // equal to the stored weight sends nothing.
                    int splitData = 0;
                    try {
                        splitData = Integer.valueOf(data);
                        if (splitData < MIN_WEIGHT)
                            splitData = MIN_WEIGHT;
                        else if (splitData > MAX_WEIGHT)
                            splitData = MAX_WEIGHT;
                    } catch (Exception e) {
                        return;
                    }

                    if (splitData != terminalInfoData.weight) {
                        terminalInfoData.weight = splitData;
                        updateTerminalInfo(terminalInfoData);
                    }
                }

            });
            weightDialog.setTipText(context.getString(R.string.kg), ProductUtil.dpToPxInt(context, 100));
        }
        // Weight 0 means unset; stored values are clamped into the picker range before selecting,
        // so 3 selects "5".
        if (terminalInfoData.weight != 0) {
            int splitData = terminalInfoData.weight;
            if (splitData < MIN_WEIGHT)
                splitData = MIN_WEIGHT;
            else if (splitData > MAX_WEIGHT)
                splitData = MAX_WEIGHT;
            weightDialog.setSelect(String.valueOf(splitData));
        }
        if (weightDialog.isShowing())
            weightDialog.dismiss();
        weightDialog.show();
    }

    private EditTextDialog nickNameDialog = null;

    @Click(R.id.nickName)
    public void clickNickName() {
        if (nickNameDialog == null) {
            nickNameDialog = new EditTextDialog(context, context.getString(R.string.watch_info_act_nick_name_title),
                    context.getString(R.string.nick_name),
                    context.getString(R.string.watch_info_act_nick_name_hint),
                    new OnEditTextListener() {

                        @Override
                        public boolean determine(String text) {
                            // Blank input is checked after trimming, but the untrimmed text is
                            // what gets stored and sent.
                            if (ProductUtil.isNull(text.trim())) {
                                ProductUiUtil.toast(context, R.string.watch_info_act_nick_name_hint);
                                // Returning true after the toast marks the input as rejected;
                                // false follows an accepted name.
                                return true;
                            } else if (text == null || !text.equals(terminalInfoData.name)) {
                                terminalInfoData.name = text;
                                updateTerminalInfo(terminalInfoData);
                            }
                            return false;
                        }

                    });

        }

        // The field is refilled from the current data on every open, so an unsaved edit from a
        // previous open is not shown.
        nickNameDialog.setText(terminalInfoData.name);
        if (nickNameDialog.isShowing())
            nickNameDialog.dismiss();
        nickNameDialog.show();
    }

    private EditTextDialog relationshipDialog = null;

    @Click(R.id.watchRelationship)
    public void clickWatchRelationship() {
        if (relationshipDialog == null) {
            relationshipDialog = new EditTextDialog(context,
                    context.getString(R.string.watch_relationship),
                    context.getString(R.string.watch_relationship_act_baby_relationship),
                    context.getString(R.string.watch_relationship_act_input_hint_baby_relationship),
                    new OnEditTextListener() {

                        @Override
                        public boolean determine(String text) {
                            // Unlike the nickname, the relation is checked without trimming.
                            if (ProductUtil.isNull(text)) {
                                ProductUiUtil.toast(context, R.string.watch_relationship_act_input_hint_baby_relationship);
                                return true;
                            } else if (text == null || !text.equals(terminalInfoData.relation)) {
                                terminalInfoData.relation = text;
                                updateTerminalInfo(terminalInfoData);
                            }
                            return false;
                        }

                    });
        }

        relationshipDialog.setText(terminalInfoData.relation);
        if (relationshipDialog.isShowing())
            relationshipDialog.dismiss();
        relationshipDialog.show();
    }

    /**
     * Both stay -1 until afterViews resolves them; set values are drawn in setColor and
     * placeholders in unsetColor.
     */
    private int setColor = -1;
    private int unsetColor = -1;

    @AfterViews
    void afterViews() {

        // Without a bound terminal no defaults, colors or data are loaded and nothing is drawn.
        if (mTerminal == null) return;

        // updateSex indexes this array by pettype, so the order here must follow the pettype
        // codes.
        petNameString = new String[]{
                context.getString(R.string.pet_name_dog),
                context.getString(R.string.pet_name_cat),
                context.getString(R.string.pet_name_pig),
                context.getString(R.string.pet_name_alpaca),
                context.getString(R.string.pet_name_rabbit),
                context.getString(R.string.pet_name_bird),
                context.getString(R.string.pet_name_pony),
                context.getString(R.string.pet_name_normal)
        };

        // Must be created before updateTitle and updateUi, which read its imei.
        mTerminalDefault = new TerminalDefault(mTerminal.terminalid);
        appDefault = new AppDefault();

        setColor = ContextCompat.getColor(context, R.color.watch_info_act_set_color);
        unsetColor = ContextCompat.getColor(context, R.color.watch_info_act_unset_color);

        // The model answers through this object's TerminalInfoHandler callbacks; the cached info
        // below is drawn in the meantime.
        mWatchInfoModel.getTerminalInfo(appDefault.getUserkey(), mTerminal.userterminalid, this);

        updateTitle();

        mUserTerminalDefault = new UserTerminalDefault(mTerminal.userterminalid);
        // The cached record becomes the working copy that the dialogs edit.
        terminalInfoData = mUserTerminalDefault.getInfo();
        updateUi();
    }


    //接口
    @Override
    public void bindModel(WatchInfoModel model) {
        // Every load and save in this class goes through this model.
        this.mWatchInfoModel = model;
    }

    @Override
    public void bindTerminal(TerminallistResult.Terminal terminal) {
        // Only stored here; afterViews does the setup that depends on it.
        this.mTerminal = terminal;
    }


    //自己的的方法
    private void updateUi() {
        // Redraws every row from terminalInfoData; called after the first load, a fresh load and a
        // successful save.
        updateHeadImage();
        updateNickName();
        updatePhoneNum();
        updateSex();
        updateBirthday();
        updateHeight();
        updateWeight();
        updateRelation();
    }

    private void updateTitle() {
        // The title is chosen by the imei: the old-man check comes first, then pet, and any other
        // device gets the child title.
        String imei = mTerminalDefault.getConfig().imei;
        if (AppDefault.isOldManCid(imei))
            title.setCenterText(context.getString(R.string.watch_info_act_old_title));
        else if (AppDefault.isPetCid(imei)) {
            title.setCenterText(context.getString(R.string.watch_info_act_pit_title));
        } else {
            title.setCenterText(context.getString(R.string.watch_info_act_child_title));
        }
    }

    private void updateHeadImage() {
        // The head icon comes from ImageUtils using both ids plus gender and pettype.
        headPortrait.setRightIconStr(ImageUtils.getHeader(context, mTerminal.terminalid, mTerminal.userterminalid, terminalInfoData.gender, terminalInfoData.pettype));
    }

    private void updateNickName() {
        nickName.setRightTextStr(terminalInfoData.name);
    }

    private void updatePhoneNum() {
        // Shows the area code and number as one string, so areacode "44" and mobile "123456" read
        // "+44 123456".
        watchPhoneNumber.setRightTextStr("+" + terminalInfoData.areacode + " " + terminalInfoData.mobile);
    }

    private void updateSex() {
        // Pet devices hide the row and its divider but still set its text to the pet-type name.
        boolean isPet = AppDefault.isPetCid(mTerminalDefault.getConfig().imei);
        if (isPet) {
            ProductUiUtil.gone(watchSex);
            ProductUiUtil.gone(sexLine);
        } else {
            ProductUiUtil.visible(watchSex);
            ProductUiUtil.visible(sexLine);
        }
        if (isPet) {
            // For pets the row shows the pet name chosen by pettype instead of the gender.
            watchSex.setRightTextStrColor(petNameString[terminalInfoData.pettype], setColor);
        } else if (1 == terminalInfoData.gender)
            watchSex.setRightTextStrColor(context.getString(R.string.male), setColor);
        else if (2 == terminalInfoData.gender)
            watchSex.setRightTextStrColor(context.getString(R.string.female), setColor);
        else
            watchSex.setRightTextStrColor(context.getString(R.string.unset), unsetColor);
    }

    private void updateBirthday() {
        // A missing birthday shows the unset text in the unset color.
        if (!ProductUtil.isNull(terminalInfoData.birthday))
            watchBirthday.setRightTextStrColor(terminalInfoData.birthday, setColor);
        else
            watchBirthday.setRightTextStrColor(context.getString(R.string.unset), unsetColor);
    }

    private void updateHeight() {
        // Height 0 is treated as unset; otherwise the number is joined to the unit string, so 120
        // shows "120" followed by the cm text.
        if (terminalInfoData.height != 0)
            watchHeight.setRightTextStrColor(terminalInfoData.height + context.getString(R.string.cm), setColor);
        else
            watchHeight.setRightTextStrColor(context.getString(R.string.unset), unsetColor);
    }

    private void updateWeight() {
        // Weight 0 is treated as unset, as with height.
        if (terminalInfoData.weight != 0)
            watchBodyWeight.setRightTextStrColor(terminalInfoData.weight + context.getString(R.string.kg), setColor);
        else
            watchBodyWeight.setRightTextStrColor(context.getString(R.string.unset), unsetColor);
    }

    private void updateRelation() {
        // A missing relation shows the unset text.
        if (!ProductUtil.isNull(terminalInfoData.relation))
            watchRelationship.setRightTextStrColor(terminalInfoData.relation, setColor);
        else
            watchRelationship.setRightTextStrColor(context.getString(R.string.unset), unsetColor);
    }

    private void updateTerminalInfo(QueryUserTerminalInfoResult.Data info) {
        // Sends the whole record, not only the changed field; the result arrives at
        // setTerminalInfoSuccess or setTerminalInfoFailed.
        mWatchInfoModel.setTerminalInfo(appDefault.getUserkey(), mTerminal.userterminalid, info, this);
    }


    //接口
    @Override
    public void getTerminalInfoSuccess(QueryUserTerminalInfoResult.Data info) {
        // The fresh record is cached first, so later screens and any rollback see it, and then
        // becomes the working copy.
        mUserTerminalDefault.setInfo(info);
        terminalInfoData = info;
        updateUi();
    }

    /**
     * Nothing is done on a failed load, so the cached profile drawn by afterViews stays on screen.
     */
    @Override
    public void getTerminalInfoFailed(String error) {

    }

    @Override
    public void setTerminalInfoSuccess() {
        // terminalInfoData already holds the edited values: they are cached for the other screens and
        // the UI is redrawn from them.
        mUserTerminalDefault.setInfo(terminalInfoData);
        updateUi();
        // Posts a StringMessage with "3" and the terminal id on EventBus so subscribers can react
        // to the change.
        EventBus.getDefault().post(new StringMessage("3", mTerminal.terminalid));//修改成功后，发送一个广播
    }

    @Override
    public void setTerminalInfoFailed(String error) {
        // On failure the edit is dropped: the last accepted info, as cached, comes back.
        terminalInfoData = mUserTerminalDefault.getInfo();
        // No redraw is needed because the rows only change on a successful save and still show the
        // cached values.
        ProductUiUtil.toast(context, R.string.set_watch_info_error);
    }

    @Override
    public void setCountry(String cid, String countryCode) {
        // The country code picked elsewhere is pushed into the phone dialog only if that dialog
        // has been built.
        if (mSetWatchPhoneNumberDialog != null)
            mSetWatchPhoneNumberDialog.setCode(countryCode);
    }

    @Override
    public void startCropImage(Uri uri) {
        // CropImageActivity_ is the AndroidAnnotations-generated activity class; the image URI
        // travels as the intent data.
        Intent intent = new Intent(context, CropImageActivity_.class);
        intent.setData(uri);
        // The crop result comes back with request code REQUEST_CROP.
        context.startActivityForResult(intent, WatchInfoActivity.REQUEST_CROP);
    }

    @Override
    public void captureCamera() {
        // Uses the URI chosen in clickCamera, so a camera result only makes sense after that
        // method ran.
        startCropImage(newImageUri);
    }

    @Override
    public void photoCut(Bundle bundle) {
        if (mHandler == null) {
            // Built once and reused for every later upload.
            mHandler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // The loading indicator is closed for every message, including unknown ones.
                    context.closeLoading();
                    switch (msg.what) {
                        // RoundImageRunnable reports SUCCESS for a successful upload and FAILURE for
                        // a failed one.
                        case RoundImageRunnable.SUCCESS:
                            updateHeadImage();
                            // Posts the same EventBus message as a successful profile save.
                            EventBus.getDefault().post(new StringMessage("3", mTerminal.terminalid));//修改头像成功后，发送一个广播

                            ProductUiUtil.toast(context, R.string.upload_pic_success);
                            break;
                        case RoundImageRunnable.FAILURE:
                            ProductUiUtil.toast(context, R.string.upload_pic_failure);
                            break;
                        default:
                            break;
                    }
                }

            };
        }

        if (bundle != null) {
            // The cropped bitmap is read from the bundle under the key "data"; a missing bundle or
            // bitmap does nothing.
            Bitmap bitMap = bundle.getParcelable("data");
            if (bitMap != null) {
                // A random UUID name gives each upload its own PNG file under ICON_PATH.
                String fileName = UUID.randomUUID().toString();
                String iconName = MyConstants.ICON_PATH + "/" + fileName + ".png";

                FileOutputStream fos = null;
                try {
                    // Bitmaps over 200 KB in memory (204800 bytes) are reduced to a 130x130
                    // thumbnail before writing: a 300x300 ARGB_8888 bitmap is 360000 bytes and is
                    // reduced, while a 200x200 one at 160000 bytes is written as is.
                    if (bitMap.getByteCount() > 200 * 1024) {
                        Bitmap thumbnail = ThumbnailUtils.extractThumbnail(bitMap, 130, 130);
                        fos = new FileOutputStream(iconName);
                        thumbnail.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    } else {
                        fos = new FileOutputStream(iconName);
                        bitMap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    }
                    File file = new File(iconName);
                    // The written file is measured, and one over 64 KB (65536 bytes) is rejected
                    // with a toast and no upload.
                    if (file.length() > 64 * 1024) {
                        ProductUiUtil.toast(context, R.string.picture_too_big);
                    } else {
                        context.showLoading();

                        // The upload host is read from the server_config file in the app's files
                        // directory.
                        SocketAddressSwitcher hostSwitcher = new SocketAddressSwitcher(context.getFilesDir() + "/server_config");
                        String ip = hostSwitcher.getServerAddress().ip;

                        //上传
                        RoundImageRunnable mRoundImageRunnable = new RoundImageRunnable(bitMap, iconName, mTerminal.userterminalid, mHandler, ip);
                        // The runnable gets the original bitmap, the written file path, the user
                        // terminal id, the handler and the host ip, and reports its outcome to
                        // mHandler.
                        NetUtil.execute(mRoundImageRunnable);
                    }
                } catch (Exception e) {
                    // Any failure while writing or starting the upload closes the loading
                    // indicator and shows the upload failure toast.
                    e.printStackTrace();
                    context.closeLoading();
                    ProductUiUtil.toast(context, R.string.upload_pic_failure);
                } finally {
                    // Closing in finally releases the stream on success, on rejection and after an
                    // exception.
                    IOUtils.close(fos);
                }
            }
        }
    }
}
