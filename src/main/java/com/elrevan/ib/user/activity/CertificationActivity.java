/*
 * Identity verification screen. Tapping either ID-card image opens a chooser dialog. The route
 * picked, the camera for that side or the album, is started through ActionLauncher with a callback
 * that loads the result into the tapped image. The back arrow only finishes the activity. No
 * picture is kept in a field: each tap builds a fresh dialog and callback bound to its own target
 * view, so the two sides never share state.
 */
package com.elrevan.ib.user.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.elrevan.ib.R;
import com.elrevan.ib.common.image.EmptyImageOptions;
import com.elrevan.ib.common.jyweb.ActionActivity;
import com.elrevan.ib.common.jyweb.ActionLauncher;
import com.elrevan.ib.common.widget.IdChooseDialog;
import com.elrevan.ib.user.presenter.CertificationPresenter;

/**
 * 实名认证: takes or picks a picture of each side of the ID card and shows it.
 */
public class CertificationActivity extends XActivity<CertificationPresenter> {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_idcard_pre)
    ImageView ivIdcardPre;
    @BindView(R.id.iv_idcard_behind)
    ImageView ivIdcardBehind;

    @Override
    public int getLayoutId() {
        return R.layout.activity_certification;
    }

    @Override
    public CertificationPresenter newP() {
        return new CertificationPresenter();
    }

    @Override
    public void initData(Bundle bundle) {
        tvTitle.setText("实名认证");
    }

    @OnClick({R.id.iv_back, R.id.iv_idcard_pre, R.id.iv_idcard_behind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_idcard_pre:
                choosePicture("身份证正面拍摄说明", "请将身份证的正面置于框内确保图片文字清晰， 证件尽量充满图片。",
                        ActionActivity.PhotoType.IDFRONT, ivIdcardPre);
                break;
            case R.id.iv_idcard_behind:
                choosePicture("身份证国徽面拍摄说明", "请将身份证的背面置于框内确保图片文字清晰， 证件尽量充满图片。",
                        ActionActivity.PhotoType.IDBACK, ivIdcardBehind);
                break;
        }
    }

    /**
     * Offers the camera (for the given side) or the album; the picture got is shown in target.
     */
    private void choosePicture(String title, String description, final ActionActivity.PhotoType cameraType, final ImageView target) {
        // The result arrives as Message.obj. Only a String is passed to loadNet; any other payload
        // is ignored but still reported as handled.
        final Handler.Callback showPicture = message -> {
            if (message.obj instanceof String) {
                ILFactory.getLoader().loadNet(target, (String) message.obj, new EmptyImageOptions());
            }
            // Returning true tells the Handler that the message was consumed.
            return true;
        };
        // Both sides share the same icon resource; only the title, the description and the photo
        // type differ between them.
        new IdChooseDialog.IdChooseBuilder(context)
                .setHighlightDescription(description, 10, 12, R.color.c_EB934D)
                .setTitle(title)
                .setIcon(R.drawable.id_choose_behind)
                .setListener(new IdChooseDialog.IdChooseListener() {
                    @Override
                    public void onPhotoChoose() {
                        // The camera route passes the side's own photo type. The album route below
                        // passes PICTURE for either side, and both routes deliver to the same
                        // showPicture callback.
                        ActionLauncher.getInstance().start(cameraType, context, showPicture);
                    }

                    @Override
                    public void onPictureChoose() {
                        ActionLauncher.getInstance().start(ActionActivity.PhotoType.PICTURE, context, showPicture);
                    }

                    // Cancelling starts nothing, so the target keeps whatever image it already
                    // shows.
                    @Override
                    public void onCancelChoose() {

                    }
                })
                .create()
                .show();
    }
}
