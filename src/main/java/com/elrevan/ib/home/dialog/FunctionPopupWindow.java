/*
 * A drop-down menu of five actions: favorites, add person, settings, call us and app share.
 * showAtAnchor dims the host window to 70% alpha before showing the menu below the anchor. Each
 * tap is routed by view id, and dismissMenu then restores full alpha and closes the popup.
 * onDismiss restores alpha again for closes that skip dismissMenu, such as an outside touch. The
 * context is cast to Activity for the window, and to AppCompatActivity for the call-us dialog.
 */
package com.elrevan.ib.home.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrevan.ib.R;
import com.elrevan.ib.common.config.Session;
import com.elrevan.ib.common.url.UrlConstants;
import com.elrevan.ib.common.widget.MessageDialogHelper;
import com.elrevan.ib.common.widget.ShareDialog;
import com.elrevan.ib.home.activity.AddPersonActivity;
import com.elrevan.ib.home.activity.CollectionActivity;
import com.elrevan.ib.home.fragment.CallUsDialogFragment;
import com.elrevan.ib.user.activity.SettingActivity;
import com.elrevan.ib.user.fragment.PersonFragment;
import com.quanonia.jyutil.Router;

public class FunctionPopupWindow extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {

    /**
     * Must be an Activity for dimming, and an AppCompatActivity when "call us" is tapped,
     * otherwise the casts fail.
     */
    private Context context;

    private LinearLayout rootLayout;
    private TextView favoriteText;
    private TextView addCodeText;
    private TextView settingsText;
    private TextView callUsText;
    private TextView appShareText;

    public FunctionPopupWindow(Context context) {
        this.context = context;
        initViews();
        initWindow();
    }

    private void initViews() {
        // Every entry uses this popup as its click listener, so onClick tells them apart by view
        // id.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_function, null);
        rootLayout = view.findViewById(R.id.ll_root);
        favoriteText = view.findViewById(R.id.txt_favorite);
        addCodeText = view.findViewById(R.id.txt_add_code);
        settingsText = view.findViewById(R.id.txt_settings);
        callUsText = view.findViewById(R.id.txt_call_us);
        appShareText = view.findViewById(R.id.txt_app_share);
        favoriteText.setOnClickListener(this);
        addCodeText.setOnClickListener(this);
        settingsText.setOnClickListener(this);
        callUsText.setOnClickListener(this);
        appShareText.setOnClickListener(this);
        setContentView(view);
    }

    private void initWindow() {
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // The transparent background, together with outside-touchable and focusable, lets a touch
        // outside the menu or the back key close it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
        // Closes that bypass dismissMenu still reach onDismiss, so the host window is never left
        // dimmed.
        setOnDismissListener(this);
    }

    // Dims the host window while the menu is shown
    public void showAtAnchor(View anchor) {
        WindowManager.LayoutParams lp = ((Activity)context).getWindow().getAttributes();
        // Changes the whole host window's alpha, not just the menu's. The window stays at 0.7
        // until dismissMenu or onDismiss sets it back to 1.
        lp.alpha = 0.7f;
        ((Activity)context).getWindow().setAttributes(lp);
        showAsDropDown(anchor);
    }

    public void dismissMenu() {
        // Sets alpha to 1 before dismiss. onDismiss then sets it to 1 again, which has no further
        // effect.
        WindowManager.LayoutParams lp = ((Activity)context).getWindow().getAttributes();
        lp.alpha = 1f;
        ((Activity)context).getWindow().setAttributes(lp);
        dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_add_code:
                // In this mode a notice is shown and the early return skips dismissMenu, so the
                // menu stays open beneath the notice.
                if (Session.getInstance().isMga()){
                    MessageDialogHelper.show(context, "提示", "功能建设中，敬请期待");
                    return;
                }
                // When team access is refused, nothing opens, but the menu still closes at the
                // end.
                if (PersonFragment.canAccessTeam()) {
                    Router.getInstance().open(context, AddPersonActivity.class);
                }
                break;
            case R.id.txt_app_share:
                ShareDialog shareDialog = new ShareDialog.ShareBuilder(context).create();
                // Shares the download URL with the app name as title, a fixed caption and an empty
                // thumbnail string.
                shareDialog.setShareDataWithThumb(UrlConstants.downloadUrl,
                        context.getResources().getString(R.string.app_name), "点击下载","");
                shareDialog.show();
                break;
            case R.id.txt_call_us:
                CallUsDialogFragment callUsFragment = new CallUsDialogFragment();
                callUsFragment.show(((AppCompatActivity)context).getSupportFragmentManager(), "call_us");
                break;
            case R.id.txt_favorite:
                Router.getInstance().open(context, CollectionActivity.class);
                break;
            case R.id.txt_settings:
                Router.getInstance().open(context, SettingActivity.class);
                break;
        }
        // Reached after every case except the early return above, and also for an id no case
        // matches.
        dismissMenu();
    }

    // Restores the host window's brightness
    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = ((Activity)context).getWindow().getAttributes();
        lp.alpha = 1f;
        ((Activity)context).getWindow().setAttributes(lp);
    }
}
