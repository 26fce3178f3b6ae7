/*
 * A non-cancelable dialog that shows the invite rules layout and closes only through its close
 * button. The inflated view is kept and detached from any old parent before it is reused.
 * ButterKnife binds it on each onCreateView and unbinds it on each onDestroyView.
 */
package com.elrevan.ib.home.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.elrevan.ib.R;

public class InviteRulerDialog extends DialogFragment {

    Unbinder unbinder;

    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.FunctionDialogStyle);
        // With back and outside touches disabled, the close button is the only way to dismiss the
        // dialog.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.dialog_invite_ruler, container, false);
        } else if (rootView.getParent() != null) {
            // Shown again: the old dialog still holds it.
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        // No fields are bound, but the close handler is, so the unbinder is still needed to remove
        // it.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.btn_dialog_close)
    public void onViewClicked() {
        dismiss();
    }
}
