/*
 * Shows a dimmed, frameless menu dialog pinned to the top-left of the window, with five entries.
 * The content view is inflated once and reused each time the dialog is shown, and each view
 * creation binds it again. Any tap runs that entry's case, some of which only show a toast, and
 * then dismisses the dialog.
 */
package com.elrevan.ib.home.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.elrevan.ib.R;
import com.quanonia.jyutil.ToastUtils;

public class FunctionDialogFragment extends DialogFragment {

    Unbinder unbinder;
    private View contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is built, so the style takes effect.
        setStyle(STYLE_NO_FRAME, R.style.FunctionDialogStyle);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are set in onStart, because by then the dialog and its window exist.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.3f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.gravity = Gravity.TOP|Gravity.LEFT;

        // verticalMargin is a fraction of the container's height, so 0.0091 on a 2000-pixel-tall
        // screen moves the dialog down by about 18 pixels.
        params.verticalMargin = 0.0091f;//竖直方向偏移量
        window.setAttributes(params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.dialog_function, container, false);
        } else if (contentView.getParent() != null) {
            // Shown again: the old dialog still holds it.
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        // Binds on every view creation, while onDestroyView unbinds, so each bind is paired with
        // exactly one unbind.
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @OnClick({R.id.txt_favorite, R.id.txt_add_code, R.id.txt_settings, R.id.txt_call_us, R.id.txt_app_share})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.txt_favorite:
                ToastUtils.showToast("收藏夹");
                break;
            case R.id.txt_add_code:
                ToastUtils.showToast("增员码");
                break;
            case R.id.txt_settings:
                ToastUtils.showToast("设置");
                break;
            case R.id.txt_call_us:
                break;
            case R.id.txt_app_share:
                break;
        }
        // Runs after every case, so any entry closes the dialog.
        dismiss();

    }

    @BindView(R.id.txt_favorite)
    TextView txtFavorite;
    @BindView(R.id.txt_add_code)
    TextView txtAddCode;
    @BindView(R.id.txt_settings)
    TextView txtSettings;
    @BindView(R.id.txt_call_us)
    TextView txtCallUs;
    @BindView(R.id.txt_app_share)
    TextView txtAppShare;
}
