/*
 * Drives the screen for drawing a circular or rectangular safe area for a watch on a Google map
 * and saving it over the socket connection. afterViews picks add or edit mode from whether
 * setFencing supplied a fence, fills the header, derives the screen geometry and the seek-bar
 * scale, then loads the map asynchronously. FencingView draws the fence at a fixed screen point
 * (locationX, locationY). Camera moves keep the chosen coordinate under that point, and the map
 * coordinate found there becomes centerLatLng, whose address is shown. The seek bar, the shape
 * toggle and the width/height buttons write sizes into mFencing and redraw FencingView, and the
 * confirm button turns the drawn shape into save or update parameters.
 */
package com.selravan.kids.ui.addWatchSafeArea;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.SeekBarProgressChange;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import cn.brinobex.product.util.ProductUiUtil;
import cn.brinobex.product.util.ProductUtil;

import com.android.volley.VolleyError;
import com.selravan.kids.R;
import com.selravan.kids.base.MvpBaseActivity;
import com.selravan.kids.base.SimpleViewDelegate;
import com.selravan.kids.config.userdefault.AppDefault;
import com.selravan.kids.config.userdefault.UserDefault;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.BasicParams;
import com.selravan.kids.network.socket.request.SaveFencingParams;
import com.selravan.kids.network.socket.request.UpdateFencingParams;
import com.selravan.kids.network.socket.response.BasicResult;
import com.selravan.kids.network.socket.response.FencingListResult;
import com.selravan.kids.network.socket.response.LocationResult;
import com.selravan.kids.network.socket.response.TerminallistResult;
import com.selravan.kids.util.AppUtil;
import com.selravan.kids.util.watch.map.MapUtil;
import com.selravan.kids.view.GlideImageView;
import com.selravan.kids.view.MapTypeView;
import com.selravan.kids.view.OnEditTextListener;
import com.selravan.kids.view.dialog.EditTextDialog;
import com.selravan.kids.view.fencing.FencingView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

@EBean
public class AddWatchSafeAreaViewDelegateImp extends SimpleViewDelegate implements AddWatchSafeAreaViewDelegate{
    @RootContext
    MvpBaseActivity context;
    @ViewById
    public GlideImageView areaNameIcon;//区域类型图标
    @ViewById
    public TextView showName;//显示名字
    @ViewById
    public TextView showAddress;//显示地址
    @ViewById
    public GlideImageView changeWidth;
    @ViewById
    public GlideImageView changeHeight;

    /**
     * Screen pixel where the fence centre is drawn and where centerLatLng is read from the map;
     * initData sets it before initView passes it to fencingView.
     */
    private int locationX = 0;
    private int locationY = 0;

    /**
     * Fence being edited; afterViews replaces null with a new Data and marks add mode, after which
     * the seek bar, shape toggle and getParams read and write it.
     */
    private FencingListResult.Data mFencing = null;
    /**
     * Its terminalid goes into the location request and the save parameters, so setTerminal has to
     * run before either of those.
     */
    private TerminallistResult.Terminal mTerminal = null;

    private AppDefault mAppDefault = null;
    private UserDefault mUserDefault = null;
    private AddWatchSafeAreaModel mModel = null;

    /**
     * Size step per seek-bar position, from 1500 / max with integer division; sizes are proRange *
     * progress + 500, so with a max of 100 the step is 15 and sizes run from 500 to 2000.
     */
    private int proRange = 0;
    /**
     * 1 means circle; the update methods handle every other value as a rectangle.
     */
    private int fencingType = 0;//当前电子围栏类型
    private int windowWidth = 0;//屏幕宽度
    private int windowHeight = 0;//屏幕高度
    private int windowWidthCenter = 0;
    private int windowHeightCenter = 0;

    /**
     * Both start true, so until one button is picked the seek bar sets width and height together.
     */
    private boolean adjustWidthChecked = true;//调整 宽度 选中
    private boolean adjustHeightChecked = true;//调整 高度 选中

    private Disposable mDisposable = null;
    /**
     * Screen pixels per unit of MapUtil.calculateLineDistance, recomputed by findBestZoom and
     * handed to fencingView so it can size the fence on screen.
     */
    private float meterPx = 0;
    /**
     * Set by moveCamera so that the next idle callback shifts the camera once, lining the target
     * up with the fence point.
     */
    private boolean isScrollBy = false;//是否是代码式移动...
    private boolean isAdd = false;//是否是添加区域

    private EditTextDialog mEditTextDialog = null;

    @ViewById
    public View changeLayout;
    @ViewById
    public View editNameIcon;//编辑名字按钮
    @ViewById
    public GlideImageView areaIcon;
    @ViewById
    public AppCompatSeekBar mSeekBar;
    @ViewById
    public FencingView fencingView;
    @ViewById
    public MapTypeView mMapTypeView;

    private MapFragment mapFragment = null;
    private GoogleMap mGoogleMap = null;
    private float zoom = 0;
    /**
     * Map coordinate under the fence point; null until the map is ready and a camera move or
     * location lookup sets it, and getParams needs it for a circle.
     */
    private LatLng centerLatLng = null;

    @Override
    public void setFencing(FencingListResult.Data mFencing){
        this.mFencing = mFencing;
    }

    @Override
    public void setTerminal(TerminallistResult.Terminal terminal){
        this.mTerminal = terminal;
    }

    @Override
    public int getLayoutId(){
        return R.layout.activity_add_safe_area;
    }

    @Override
    public void bindModel(AddWatchSafeAreaModel mModel){
        this.mModel = mModel;
    }

    @Click(R.id.add_safe_area_act_back)
    public void clickBack(){
        context.finish();
    }

    @Click(R.id.editNameIcon)
    public void clickEditIcon(){//点击编辑名字
        // The dialog is built once and reused; its listener shows a toast and returns true for
        // empty input, and otherwise writes the text into showName and returns false.
        if(mEditTextDialog == null){
            mEditTextDialog = new EditTextDialog(context,context.getString(R.string.safe_area_name),
                    context.getString(R.string.safe_area_name),context.getString(R.string.add_safe_area_act_name_null),new OnEditTextListener(){
                @Override
                public boolean determine(String txt){
                    if(ProductUtil.isNull(txt)){
                        ProductUiUtil.toast(context,R.string.add_safe_area_act_name_null);
                        return true;
                    }
                    showName.setText(txt);
                    return false;
                }
            });
        }

        if(mEditTextDialog.isShowing()){
            mEditTextDialog.dismiss();
        }

        mEditTextDialog.setText(showName.getText().toString());
        mEditTextDialog.show();
    }

    @Click(R.id.areaIcon)
    public void clickChangeArea(){//切换形状
        if(mFencing == null){
            return;
        }

        // Any type other than 1, including one never set, becomes 1, so the toggle alternates
        // circle and rectangle; the size is recomputed from the current progress before the
        // controls switch.
        fencingType = fencingType == 1 ? 2 : 1;
        mFencing.fencingtype = fencingType;
        updateFenceProgress();
        updateFencingType();
    }

    @Click(R.id.changeWidth)
    public void clickChangeWidth(){//调整宽度
        // Selecting width alone makes the seek bar act on width only; updateChangeAreaProgress
        // then moves the bar to the stored width, e.g. width 1010 with step 15 gives progress 34.
        this.adjustWidthChecked = true;
        this.adjustHeightChecked = false;
        updateChangeArea();
        updateChangeAreaProgress();
    }

    @Click(R.id.changeHeight)
    public void clickChangeHeight(){//调整高度
        this.adjustWidthChecked = false;
        this.adjustHeightChecked = true;
        updateChangeArea();
        updateChangeAreaProgress();
    }

    @Click(R.id.add_safe_area_act_but)
    public void clickBut(){//确定按钮 保存或修改围栏
        // The name is checked first, then getParams; a null result (no centre yet, or no map for a
        // rectangle) ends here with no message.
        String name = this.showName.getText().toString();

        if(ProductUtil.isNull(name)){
            ProductUiUtil.toast(context,R.string.add_safe_area_act_name_null);
            return;
        }

        final BasicParams params = getParams(name);
        if(params == null){
            return;
        }

        // The loading indicator stays up until one of the two callbacks closes it.
        context.showLoading();
        context.loadDataFromServer(new SocketRequest(params,new NetworkListener<BasicResult>(){
            @Override
            public void onError(VolleyError error){
                context.closeLoading();
                ProductUiUtil.toast(context,R.string.app_no_connection);
            }

            @Override
            public void onSuccess(BasicResult result){
                context.closeLoading();
                // Only code 0 closes the screen, with result RESULT_SAVED. Any other code removes
                // the loading indicator and tells that the fence was not saved.
                if(result.code == 0){
                    context.setResult(AddWatchSafeAreaActivity.RESULT_SAVED);
                    context.finish();
                }else{
                    ProductUiUtil.toast(context,R.string.save_fencing_error);
                }
            }
        }));
    }

    @SeekBarProgressChange(R.id.mSeekBar)
    public void onSeekBarProgressChanged(SeekBar seekBar,int progress,boolean fromUser){
        // SeekBar also reports programmatic setProgress calls that change the value, so each of
        // them rewrites mFencing's size from the new position.
        updateFenceProgress(progress);
    }

    @AfterViews
    void afterViews(){
        // A missing fence means adding, so an empty Data is created for later code to write into.
        if(mFencing == null){
            mFencing = new FencingListResult.Data();
            isAdd = true;
        }else{
            isAdd = false;
        }

        // Once showName is shown, its laid-out width is read before its weight is dropped and it
        // switches to wrap content; the width is then capped at 80% of that measurement, e.g. 400
        // px gives 320 px.
        ProductUiUtil.visibleListener(showName,new ProductUiUtil.OnViewVisibleListener(){
            @Override
            public void visible(View view){
                int width = showName.getWidth();
                if(showName.getLayoutParams() instanceof LinearLayout.LayoutParams){
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)showName.getLayoutParams();
                    params.weight = 0;
                    params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                    showName.setLayoutParams(params);
                }

                showName.setMaxWidth((int)(width * 0.8));
            }
        });

        // initData must run before initView, because it sets proRange and the fence point that
        // initView uses.
        initData();

        initView();

    }

    private void initData(){
        if(isAdd()){
            areaNameIcon.setImageResource(R.drawable.safe_area_other_icon);
            showName.setText(R.string.safe_area);
            showAddress.setText("");
            ProductUiUtil.visible(editNameIcon);
        }else{
            // Codes 1 and 2 get their own icons and lock the name by hiding the edit button;
            // fences with any other code can be renamed.
            if(mFencing.fencingcode == 1){
                areaNameIcon.setImageResource(R.drawable.safe_area_school_icon);
                ProductUiUtil.gone(editNameIcon);
            }else if(mFencing.fencingcode == 2){
                areaNameIcon.setImageResource(R.drawable.safe_area_home_icon);
                ProductUiUtil.gone(editNameIcon);
            }else{
                areaNameIcon.setImageResource(R.drawable.safe_area_other_icon);
                ProductUiUtil.visible(editNameIcon);
            }

            showName.setText(mFencing.fencingname);
            showAddress.setText(mFencing.address);

            updateFence();
        }

        mAppDefault = new AppDefault();
        mUserDefault = new UserDefault(mAppDefault.getUserid());

        windowWidth = ProductUtil.getRealDisplayWidth(context);
        windowHeight = ProductUtil.getRealDisplayHeight(context);

        proRange = 1500 / mSeekBar.getMax();

        windowWidthCenter = windowWidth / 2;
        windowHeightCenter = windowHeight / 2;
        locationX = windowWidthCenter;
        // The fence point sits on the horizontal centre, and its y is locationX plus 20 dp when
        // AppUtil.isPhone16_9 holds for the half sizes, else plus 100 dp; e.g. a 1080 px wide
        // screen puts it at x 540, y 540 plus the offset.
        if(AppUtil.isPhone16_9(windowWidthCenter,windowHeightCenter)){
            locationY = locationX + ProductUtil.dpToPxInt(context,20f);
        }else{
            locationY = locationX + ProductUtil.dpToPxInt(context,100f);
        }
    }

    private void initView(){

        // The saved map type is applied now, and every later choice from mMapTypeView is applied
        // to the map; addDisposable ties the subscription to the activity.
        String mapType = new UserDefault(new AppDefault().getUserid()).getMapUISettings();
        mMapTypeView.setType(mapType);
        mMapTypeView.setContext(context);
        context.addDisposable(mMapTypeView.getType().subscribe(new Consumer<String>(){
            @Override
            public void accept(String type) throws Exception{
                MapUtil.changeMapType(mGoogleMap,type);
            }
        }));

        mapFragment = (MapFragment)context.getFragmentManager()
                .findFragmentById(R.id.add_safe_area_act_map_view);
        // The map arrives asynchronously, so code needing mGoogleMap either runs from this
        // callback or is guarded by canUseMap.
        mapFragment.getMapAsync(new OnMapReadyCallback(){

            @Override
            public void onMapReady(GoogleMap map){
                mGoogleMap = map;
                initMap();

                // A stored centre with either coordinate equal to 0 counts as missing, and the
                // watch's location is requested instead.
                if(mFencing == null || mFencing.centerLat == 0 || mFencing.centerLng == 0){
                    getPhoneLocation();
                }else{
                    centerLatLng = new LatLng(mFencing.centerLat,mFencing.centerLng);
                    moveCamera(centerLatLng,15f);
                }
            }
        });

        updateChangeArea();

        fencingView.setCenterXY(locationX,locationY);
        if(isAdd()){
            // New fences start at half the 1500 span, e.g. step 15 gives 1500 / 30 = 50, so the
            // size is 15 * 50 + 500 = 1250 and the radius 625.
            mSeekBar.setProgress(1500 / (proRange * 2));
        }else{
            if(mFencing.fencingtype == 1){
                // Reverses the size formula with integer division, e.g. radius 500 with step 15
                // gives (1000 - 500) / 15 = 33, which maps back to a size of 995 and a radius of
                // 497.
                mSeekBar.setProgress((mFencing.radius * 2 - 500) / proRange);
            }else if(mFencing.fencingtype == 2){
                // Width is selected first, so the bar shows the width and later progress changes
                // resize only the width.
                clickChangeWidth();
                mSeekBar.setProgress((mFencing.width - 500) / proRange);
                fencingView.update(mFencing.width,mFencing.height);
            }
        }

        // The type is set before updateFenceProgress so that the size is recomputed through the
        // matching circle or rectangle branch.
        fencingType = mFencing.fencingtype;
        updateFenceProgress();
        updateFencingType();

    }

    private void initMap(){//初始化地图
        MapUtil.setupMap(mGoogleMap);
        this.findBestZoom();
        // On each camera move the zoom is recorded, centerLatLng is re-read under the fence point
        // and meterPx is refreshed; findBestZoom returns the zoom field just stored, and the
        // camera moves only if the two values differ.
        mGoogleMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener(){

            @Override
            public void onCameraMove(){
                CameraPosition cameraPosition = mGoogleMap.getCameraPosition();
                zoom = cameraPosition.zoom;
                centerLatLng = mGoogleMap.getProjection().fromScreenLocation(new Point(locationX,locationY));

                float zoom = findBestZoom();//重新计算每米px值
                if(zoom != AddWatchSafeAreaViewDelegateImp.this.zoom){
                    moveCamera(centerLatLng,zoom);
                }
            }
        });

        // After moveCamera the target sits at the screen centre; scrolling by the centre minus the
        // fence point brings it under the fence point, e.g. centre y 960 and fence y 640 scroll by
        // 320 px. The flag is cleared first, so the idle that follows the scroll does not scroll
        // again.
        mGoogleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener(){
            @Override
            public void onCameraIdle(){
                if(isScrollBy){
                    isScrollBy = false;
                    if(!canUseMap()){
                        return;
                    }
                    int by_x = windowWidthCenter - locationX;
                    int by_y = windowHeightCenter - locationY;

                    mGoogleMap.stopAnimation();
                    mGoogleMap.moveCamera(CameraUpdateFactory.scrollBy(by_x,by_y));
                }
                getCenterAddress(centerLatLng);
            }
        });

        updateFence();
    }

    private void getPhoneLocation(){//获取手机位置
        // Asks the model for the watch's position; mModel and mTerminal must already be set.
        context.addDisposable(mModel.locationPhone(mAppDefault.getUserkey(),mTerminal.terminalid)
                .subscribe(new Consumer<LocationResult>(){
                    @Override
                    public void accept(LocationResult result) throws Exception{
                        if(!canUseMap()){
                            return;
                        }

                        // Only the first entry of a non-empty result with code 0 is used: its
                        // origilat and origilng are copied into googleLat and googleLng and
                        // divided by 1E6, e.g. 31230000 becomes 31.23 degrees. Otherwise the
                        // coordinate under the fence point on the current map supplies the
                        // address.
                        if(result.code == 0 && result.result.size() != 0){
                            result.result.get(0).googleLat = result.result.get(0).origilat;
                            result.result.get(0).googleLng = result.result.get(0).origilng;

                            final LatLng latLng = new LatLng(result.result.get(0).googleLat / 1E6,result.result.get(0).googleLng / 1E6);
                            initFencingViews();
                            moveCamera(latLng,15f);
                            getCenterAddress(latLng);
                        }else{
                            centerLatLng = mGoogleMap.getProjection().fromScreenLocation(new Point(locationX,locationY));
                            getCenterAddress(centerLatLng);
                        }
                    }
                }));
    }

    private void initFencingViews(){
    }

    @Override
    public boolean canUseMap(){
        return mGoogleMap != null;
    }

    @Override
    public boolean isAdd(){
        return isAdd;
    }

    @Override
    public void updateFenceProgress(){
        updateFenceProgress(mSeekBar.getProgress());
    }

    @Override
    public void updateFenceProgress(int progress){//seekbar滚动时刷新对应界面
        // Size is proRange * progress + 500, and a circle stores half of it as radius, e.g. step
        // 15 at progress 50 gives 1250 and radius 625; a rectangle writes width, height or both
        // depending on which adjust flags are set.
        if(fencingType == 1){
            mFencing.radius = (proRange * progress + 500) / 2;
        }else{
            if(!adjustHeightChecked && adjustWidthChecked){
                mFencing.width = proRange * progress + 500;
            }else if(adjustHeightChecked && !adjustWidthChecked){
                mFencing.height = proRange * progress + 500;
            }else{
                mFencing.width = proRange * progress + 500;
                mFencing.height = proRange * progress + 500;
            }
        }

        updateFence();
    }

    @Override
    public void updateFence(){//刷新围栏宽高
        if(fencingType == 1){
            // The circle is drawn from its diameter, which is radius * 2.
            fencingView.update(mFencing.radius * 2);
        }else{
            fencingView.update(mFencing.width,mFencing.height);
        }
    }

    private void updateFencingType(){//刷新围栏显示类型
        // Switching to a circle hides the width/height buttons and refreshes their icons; a
        // rectangle shows them.
        if(fencingType == 1){
            ProductUiUtil.gone(changeLayout);
            areaIcon.setImageResource(R.drawable.change_area_round_icon);
            updateChangeArea();
        }else{
            ProductUiUtil.visible(changeLayout);
            areaIcon.setImageResource(R.drawable.change_area_rectangle_icon);
        }

        updateFence();
    }

    private void updateChangeArea(){//刷新更改调整区域表示
        if(adjustWidthChecked){
            changeWidth.setImageResource(R.drawable.fencing_width_checked);
        }else{
            changeWidth.setImageResource(R.drawable.fencing_width);
        }

        if(adjustHeightChecked){
            changeHeight.setImageResource(R.drawable.fencing_height_checked);
        }else{
            changeHeight.setImageResource(R.drawable.fencing_height);
        }
    }

    private void updateChangeAreaProgress(){//刷新调整区域后，调节条进度
        // With both flags set, the bar position is left unchanged.
        if(!adjustHeightChecked && adjustWidthChecked){
            mSeekBar.setProgress((mFencing.width - 500) / proRange);
        }else if(adjustHeightChecked && !adjustWidthChecked){
            mSeekBar.setProgress((mFencing.height - 500) / proRange);
        }
    }

    private float findBestZoom(){//每米Px值计算更新以及判断缩放倍率赋值
        // Returns 0 while the map is missing.
        if(!canUseMap()){
            return 0;
        }

        // Measures the ground distance across the full screen width along row y = 400 and divides
        // the width by it, e.g. 1080 px over 540 units gives a meterPx of 2; the value returned is
        // the zoom field, not a new zoom.
        Projection projection = mGoogleMap.getProjection();
        LatLng fromLatLng = projection.fromScreenLocation(new Point(0,400));
        LatLng toLatLng = projection.fromScreenLocation(new Point(windowWidth,400));
        float distence = MapUtil.calculateLineDistance(fromLatLng.latitude,fromLatLng.longitude,toLatLng.latitude,toLatLng.longitude);

        meterPx = windowWidth / distence;
        fencingView.setMeterPx(meterPx);

        return zoom;
    }

    @Override
    public void getCenterAddress(final LatLng latLng){
        if(latLng == null){
            return;
        }
        // A pending lookup is cancelled first, so only the address of the newest coordinate
        // reaches showAddress.
        if(mDisposable != null && !mDisposable.isDisposed()){
            mDisposable.dispose();
        }

        mDisposable = mModel.getAddress(latLng.latitude,latLng.longitude)
                .subscribe(new Consumer<String>(){
                    @Override
                    public void accept(String address) throws Exception{
                        showAddress.setText(address);
                    }
                });
        context.addDisposable(mDisposable);
    }

    @Override
    public void moveCamera(LatLng latlng,float zoom){
        if(!canUseMap()){
            return;
        }

        // Marks the move as made by code so that the idle listener applies the fence-point offset;
        // stopAnimation ends any running animation before the instant move.
        isScrollBy = true;

        mGoogleMap.stopAnimation();
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng,zoom));
    }

    /**
     * Returns null when no circle centre is known yet, or for a rectangle before the map is ready,
     * and clickBut then does nothing. Coordinates
     * are sent as integer microdegrees. A circle is "lat,lng,radius". A rectangle lists its four
     * screen corners as "lat,lng" pairs joined by ';' in the order top-right, bottom-right,
     * bottom-left, top-left.
     */
    private BasicParams getParams(String fencingName){//获取保存or更新围栏参数
        // The shape comes from fencingView, not from fencingType.
        int fencingtype = 1;
        String latLng = "";

        if(fencingView.isCircle()){
            if(centerLatLng == null){
                return null;
            }

            // The int cast truncates, e.g. 31.2304167 becomes 31230416; the third value is half of
            // the view's diameter.
            latLng += (int)(centerLatLng.latitude * 1e6) + ",";
            latLng += (int)(centerLatLng.longitude * 1e6) + ",";
            latLng += (fencingView.getFencingDiameter() / 2);
            fencingtype = 1;
        }else{
            if(!canUseMap()){
                return null;
            }

            fencingtype = 2;
            Rect rect = fencingView.getFencingRect();

            // Each corner of the drawn rectangle is projected from screen pixels onto the map, so
            // the saved area follows the current zoom and position.
            LatLng tr = mGoogleMap.getProjection().fromScreenLocation(new Point(rect.right,rect.top));//右上角
            LatLng br = mGoogleMap.getProjection().fromScreenLocation(new Point(rect.right,rect.bottom));//右下角

            LatLng bl = mGoogleMap.getProjection().fromScreenLocation(new Point(rect.left,rect.bottom));//左下角
            LatLng tl = mGoogleMap.getProjection().fromScreenLocation(new Point(rect.left,rect.top));//左上角

            latLng += (int)(tr.latitude * 1e6) + "," + (int)(tr.longitude * 1e6) + ";";
            latLng += (int)(br.latitude * 1e6) + "," + (int)(br.longitude * 1e6) + ";";
            latLng += (int)(bl.latitude * 1e6) + "," + (int)(bl.longitude * 1e6) + ";";
            latLng += (int)(tl.latitude * 1e6) + "," + (int)(tl.longitude * 1e6);
        }

        // A fence without a fencingid is new and is saved with its fencingcode; any other fence is
        // updated by its fencingid.
        if(mFencing.fencingid == null){//saveFencing
            return new SaveFencingParams(mAppDefault.getUserkey(),
                    mTerminal.terminalid,latLng,fencingName,fencingtype,3,1,mFencing.fencingcode);
        }else{//updateFencing
            return new UpdateFencingParams(mAppDefault.getUserkey(),
                    mTerminal.terminalid,latLng,fencingName,fencingtype,3,mFencing.fencingid,1);
        }
    }
}
