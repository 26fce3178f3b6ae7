/*
 * Shows an invite QR code for adding members and lets the user save it, share it or open the
 * invite rules. initData asks the presenter to load the code, and the presenter hands back a
 * bitmap and bean through showQrCode. That call fills the two fields that the save and share
 * clicks read later. Saving first asks for storage write permission and goes ahead only when it is
 * granted.
 */
package com.elrevan.ib.home.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.elrevan.ib.R;
import com.elrevan.ib.common.widget.ShareDialog;
import com.elrevan.ib.home.dialog.InviteRulerDialog;
import com.elrevan.ib.home.presenter.AddPersonPresenter;
import com.elrevan.ib.model.bean.user.AddPersonBean;
import com.quanonia.jyui.view.JYTitleBar;

/**
 * 邀请添加成员
 */
public class AddPersonActivity extends XActivity<AddPersonPresenter> {
    @BindView(R.id.title_bar_add_person)
    JYTitleBar mTitleBar;
    @BindView(R.id.txt_add_ruler)
    TextView txtAddRuler;
    @BindView(R.id.txt_add_code_save)
    TextView txtAddSaveCode;
    @BindView(R.id.img_add_code)
    ImageView imgAddCode;

    /**
     * URL handed to saveQrImage. It stays null until showQrCode has run, and so does personBean.
     */
    private String qrCodeUrl;
    private AddPersonBean personBean;

    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;

    @Override
    public void initData(Bundle savedInstanceState) {
        setTransparentStatusBar(mTitleBar);
        // 设置点击事件
        mTitleBar.setCallBack(new JYTitleBar.TitleBarClickListener() {
            @Override
            public void onLeftClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });
        // Started last, after the title bar is set up; the answer comes back through showQrCode.
        getP().loadQrCode();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_add_person;
    }

    @Override
    public AddPersonPresenter newP() {
        return new AddPersonPresenter();
    }

    @Override
    public boolean useStatusBarColor() {
        return false;
    }

    @OnClick({R.id.txt_add_code_save, R.id.txt_add_ruler, R.id.txt_add_person_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_add_code_save:
                // RxPermissions emits one boolean; on denial nothing happens and no message is
                // shown.
                getRxPermissions().request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
                    if (granted) {
                        getP().saveQrImage(qrCodeUrl);
                    }
                });
                break;
            case R.id.txt_add_ruler:
                new InviteRulerDialog().show(getSupportFragmentManager(), "invite_ruler");
                break;
            case R.id.txt_add_person_share:
                // Nothing to share until showQrCode has delivered the bean.
                if (personBean == null) {
                    break;
                }
                ShareDialog shareDialog = new ShareDialog.ShareBuilder(context).create();
                // The share link, title and summary all come from the bean, so getShareText must
                // return non-null or this line throws.
                shareDialog.setShareData(personBean.getUrl(), personBean.getShareText().getTitle(), personBean.getShareText().getAbstractX());
                shareDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Called with the presenter's result. bean must be non-null because its QR URL is read at
     * once. A null bitmap keeps whatever image is already shown, but bean and URL are still
     * stored.
     */
    public void showQrCode(Bitmap bitmap, AddPersonBean bean) {
        this.personBean = bean;
        this.qrCodeUrl = personBean.getQrcodeURL();
        if (bitmap != null) {
            imgAddCode.setImageBitmap(bitmap);
        }
    }
}
