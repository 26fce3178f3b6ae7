/*
 * Shows and edits a user's profile details. initData asks MineInfoPresenter to load them, and
 * showUserInfo fills the list rows and avatar from a PersonInfoBean. Tapping the avatar opens a
 * camera-or-gallery chooser; the resulting square-cropped, compressed photo is passed to the
 * presenter for upload. Other rows open other screens, or a date picker whose choice goes to the
 * presenter as Unix seconds. The TakePhoto instance is created lazily and must see this activity's
 * create, save-state, activity-result and permission-result callbacks, so each of those methods
 * forwards to getTakePhoto() first.
 */
package com.elrevan.ib.user.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.qqtheme.framework.util.DateUtils;

import com.elrevan.ib.R;
import com.elrevan.ib.common.image.EmptyImageOptions;
import com.elrevan.ib.common.widget.PhotoChooseDialog;
import com.elrevan.ib.model.bean.PersonInfoBean;
import com.elrevan.ib.model.event.GetUserInfoEvent;
import com.elrevan.ib.user.presenter.MineInfoPresenter;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.LubanOptions;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.quanonia.jyui.view.JYListItem;
import com.quanonia.jyui.view.JYTitleBar;
import com.quanonia.jyutil.Router;
import com.quanonia.jyutil.ToastUtils;
import com.quanonia.jyutil.annotation.ActivityConfig;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

@ActivityConfig(enabled = false)
public class MineInfoActivity extends XActivity implements TakePhoto.TakeResultListener,InvokeListener{
    @BindView(R.id.jyTitleBar)
    JYTitleBar jyTitleBar;
    @BindView(R.id.jyli_certification)
    JYListItem jyliCertification;
    @BindView(R.id.jyli_bind_bankCard)
    JYListItem jyliBindBankCard;
    @BindView(R.id.jyli_contract_certification)
    JYListItem jyliContractCertification;
    @BindView(R.id.jyli_email)
    JYListItem jyliEmail;
    @BindView(R.id.jyli_username)
    JYListItem jyliUsername;
    @BindView(R.id.jyli_tel)
    JYListItem jyliTel;
    @BindView(R.id.jyli_weixincode)
    JYListItem jyliWeixincode;
    @BindView(R.id.jyli_myProfile)
    JYListItem jyliMyProfile;
    @BindView(R.id.jyli_haibao_sign)
    JYListItem jyliHaibaoSign;
    @BindView(R.id.jyli_company_introduce)
    JYListItem jyliCompanyIntroduce;
    @BindView(R.id.jyli_company_address)
    JYListItem jyliCompanyAddress;
    @BindView(R.id.jyli_level)
    JYListItem jyliLevel;
    @BindView(R.id.jyli_entry_time)
    JYListItem jyliEntryTime;
    @BindView(R.id.iv_head)
    QMUIRadiusImageView ivHead;
    /**
     * Null until getTakePhoto first runs. Read it through getTakePhoto so the permission proxy and
     * compression settings are in place.
     */
    TakePhoto takePhoto;
    /**
     * Set only when a permission check answers WAIT. It is handed back to PermissionManager when
     * the permission result arrives, so the parked photo call can be resumed.
     */
    private InvokeParam pendingInvoke;
    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_info;
    }

    @Override
    public Object newP() {
        // The activity extends XActivity without a type argument, so every presenter call in this
        // class casts getP() to MineInfoPresenter.
        return createPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TakePhoto receives the saved bundle during creation so it can restore what it stored in
        // onSaveInstanceState.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera, gallery and crop results go to TakePhoto first, which reports back through
        // takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode,resultCode,data);
        // 20004 is the request code the email row passes to openForResult. The returned email
        // extra is copied into the row only with result code 20003; any other result leaves the
        // row unchanged.
        if(requestCode==20004&&resultCode==20003){
            String email=data.getStringExtra("email");
            jyliEmail.setTvRightText(email);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts loading the profile through the presenter once the screen is set up.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        ((MineInfoPresenter) getP()).loadMineInfo();
    }

    public MineInfoPresenter createPresenter() {
        return new MineInfoPresenter();
    }

    /**
     * One handler serves every bound click, chosen by view id. The ids
     * jyli_contract_certification, jyli_weixincode, jyli_myProfile and jyli_haibao_sign have no
     * case below, so clicks on them do nothing here.
     */
    @OnClick({R.id.iv_head, R.id.jyli_bind_bankCard,R.id.jyli_certification,R.id.jyli_email, R.id.jyli_weixincode, R.id.jyli_myProfile, R.id.jyli_contract_certification, R.id.jyli_entry_time,R.id.jyli_haibao_sign})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            // The avatar opens a chooser. onPhotoChosen captures with the camera and
            // onPictureChosen picks from the gallery; both go through pickPhoto.
            case R.id.iv_head:
                //用户头像
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setIcon(0);
                builder.create();
                PhotoChooseDialog photoDialog = new PhotoChooseDialog(context);
                photoDialog.setListener(new PhotoChooseDialog.PhotoChooseListener() {

                    @Override
                    public void onPhotoChosen() {
                        pickPhoto(true);

                    }

                    @Override
                    public void onPictureChosen() {
                        pickPhoto(false);
                    }
                });
                photoDialog.show();
                break;
            case R.id.jyli_certification:
                //实名认证
                Router.getInstance().open(this, CertificationActivity.class);
                break;
            case R.id.jyli_bind_bankCard:
                //绑定银行卡
                Router.getInstance().open(this, BindBlankCardActivity.class);
                break;
            case R.id.jyli_email:
                //修改个人信息
                Router.getInstance().putExtra("type", "email").openForResult(this, UpdateUserInfoActivity.class,20004);
                break;
            case R.id.jyli_entry_time:
                //选择入职时间
                Calendar calendar = Calendar.getInstance();
                int defaultYear = calendar.get(Calendar.YEAR);
                int defaultMonth = calendar.get(Calendar.MONTH);
                int defaultDay = calendar.get(Calendar.DAY_OF_MONTH);
                cn.qqtheme.framework.picker.DateTimePicker picker = new cn.qqtheme.framework.picker.DateTimePicker(context, 0, -1);
                picker.setLineSpaceMultiplier(1f);
                picker.setTopLineColor(ContextCompat.getColor(context, R.color.c_B4B2BA));
                picker.setLabelTextColor(ContextCompat.getColor(context, R.color.c_28272C));
                picker.setTextColor(ContextCompat.getColor(context, R.color.c_28272C), ContextCompat.getColor(context, R.color.c_B4B2BA));
                picker.setDateRangeStart(1970, 1, 1);
                // Calendar.MONTH counts from 0 while the picker counts from 1, as the 1970, 1, 1
                // start shows. So in March, 2 becomes 3.
                picker.setDateRangeEnd(defaultYear, defaultMonth + 1, defaultDay);
                picker.setSelectedItem(defaultYear, defaultMonth + 1, defaultDay, 0, 0);
                picker.setOnDateTimePickListener(new cn.qqtheme.framework.picker.DateTimePicker.OnYearMonthDayTimePickListener() {
                    @Override
                    public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                        // The picked parts form a yyyy-MM-dd string, which DateUtils parses back
                        // into a Date. Dividing its getTime() milliseconds by 1000 sends whole
                        // seconds, so 1500000000123 ms becomes "1500000000". Hour and minute are
                        // ignored.
                        String date = String.format("%s-%s-%s", year, month, day);
                        Date pickedDate = DateUtils.parseDate(date, "yyyy-MM-dd");
                        ((MineInfoPresenter) MineInfoActivity.this.getP()).updateProfessionStart(String.valueOf(pickedDate.getTime() / 1000));
                    }
                });
                picker.show();
                break;
        }
    }

    /**
     * Configures TakePhoto and starts either a camera capture or a gallery pick, each cropped to a
     * 1:1 square. The output goes to a new file under the external storage /temp directory, named
     * by the current time in milliseconds.
     */
    private void pickPhoto(boolean fromCamera) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setCorrectImage(true);
        //设置裁切
        CropOptions cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1)
                .setWithOwnCrop(false).create();
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        // The /temp directory is created if missing, because the capture or crop output is written
        // into it.
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        // Options are set on every call and before the pick starts, so they apply to this pick.
        getTakePhoto().setTakePhotoOptions(builder.create());
        if (fromCamera) {
            getTakePhoto().onPickFromCaptureWithCrop(imageUri, cropOptions);
        } else {
            getTakePhoto().onPickFromGalleryWithCrop(imageUri, cropOptions);
        }
    }

    /**
     * Cancelling the camera or gallery leaves the avatar unchanged.
     */
    @Override
    public void takeCancel() {
    }

    /**
     * Uploads the file at the image's original path through the presenter; the avatar on screen is
     * not changed here.
     */
    @Override
    public void takeSuccess(TResult result) {
        ((MineInfoPresenter) getP()).uploadUserIcon(result.getImage().getOriginalPath());
    }

    @Override
    public void takeFail(TResult result, String msg) {
        ToastUtils.showToast(msg);
    }

    /**
     * The TakePhoto proxy calls this before running its methods. When permissions still have to be
     * granted, the call is parked in pendingInvoke and the WAIT result is returned.
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.pendingInvoke = invokeParam;
        }
        return type;
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The implementation is wrapped in a proxy bound to this activity, so TakePhoto calls
            // pass through invoke for a permission check first.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
            LubanOptions.Builder builder = new LubanOptions.Builder();
            // 256 * 1024 = 262144 is the maximum size given to Luban compression, which is enabled
            // here for photos taken through this instance.
            builder.setMaxSize(256 * 1024);
            takePhoto.onEnableCompress(CompressConfig.ofLuban(builder.create()), true);
        }
        return takePhoto;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns the raw permission result into a TPermissionType, then lets PermissionManager act
        // on the parked pendingInvoke, reporting back to this activity.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, pendingInvoke, this);
    }
    /**
     * Posts a GetUserInfoEvent on the bus, loads the avatar from its URL, then writes each profile
     * field into the right-hand text of its row.
     */
    public void showUserInfo(PersonInfoBean infoBean){
        cn.droidlover.xdroidmvp.event.BusProvider.getBus().post(new GetUserInfoEvent());
        ILFactory.getLoader().loadNet(ivHead,infoBean.getHeadImageUrl(),new EmptyImageOptions());
        jyliUsername.setTvRightText(infoBean.getFullName());
        jyliTel.setTvRightText(infoBean.getMobile());
        jyliEmail.setTvRightText(infoBean.getEmail());
        jyliCompanyIntroduce.setTvRightText(infoBean.getBranchName());
        jyliCompanyAddress.setTvRightText(infoBean.getCompanyAddress());
        jyliLevel.setTvRightText(infoBean.getPositionName());
        // startProfessionAt is in seconds. A value of 0 shows an empty row; otherwise it is
        // multiplied by 1000 into milliseconds and formatted as yyyy-MM-dd, the reverse of what
        // the date picker sends.
        jyliEntryTime.setTvRightText(infoBean.getStartProfessionAt()==0?"":DateUtils.formatDate(new Date(infoBean.getStartProfessionAt() * 1000),"yyyy-MM-dd"));
        }
}
