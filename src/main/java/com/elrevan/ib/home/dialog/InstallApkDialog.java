/*
 * A dialog fragment for an app update. It first shows a download progress bar, which the caller
 * advances through setProgress. The caller then calls showInstallPrompt, which swaps the bar for
 * an install question with Cancel and Install buttons. Install runs the registered callback and
 * Cancel ends the process. The dialog is not cancelable, and the inflated view is kept and reused
 * if the dialog is shown again.
 */
package com.elrevan.ib.home.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.elrevan.ib.R;
import com.elrevan.ib.common.callback.Callback;

public class InstallApkDialog extends DialogFragment {
    @BindView(R.id.pbDownloadApk)
    ProgressBar pbDownloadApk;
    @BindView(R.id.llInstall)
    LinearLayout llInstall;
    @BindView(R.id.tvDesc)
    TextView tvDesc;

    /**
     * May be null, in which case Install does nothing. It is set through setInstallListener or
     * directly.
     */
    public Callback installListener;

    Unbinder unbinder;
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.FunctionDialogStyle);
        // Back and outside touches don't close it, so the buttons are the only way out.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once, so progress and prompt state carry over to the next
        // showing.
        if (null == rootView)
            rootView = inflater.inflate(R.layout.dialog_download_progress, container, false);
        else if (rootView.getParent() != null)
            // Shown again: the old dialog still holds it.
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bindings made in onCreateView are cleared here and made again on the next
        // onCreateView.
        unbinder.unbind();
    }

    @OnClick({R.id.tvCancel, R.id.tvInstall})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tvCancel:
                // Declining the update closes the app
                System.exit(0);
                dismiss();
                break;
            case R.id.tvInstall:
                if (installListener!= null){
                    // The dialog stays open after the callback runs, so the callback decides what
                    // happens next.
                    installListener.run();
                }
                break;
        }
    }

    public void setProgress(int progress) {
        // Needs the views bound, so it must be called after onCreateView and before onDestroyView,
        // or the bar field is null.
        pbDownloadApk.setProgress(progress);
    }

    public void showInstallPrompt() {
        // Hides the bar and shows the row holding the Cancel and Install buttons.
        pbDownloadApk.setVisibility(View.GONE);
        llInstall.setVisibility(View.VISIBLE);
        tvDesc.setText("是否安装应用？");
    }

    public void setInstallListener(Callback installListener) {
        this.installListener = installListener;
    }
}
