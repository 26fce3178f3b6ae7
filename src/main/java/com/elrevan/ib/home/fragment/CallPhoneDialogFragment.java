/*
 * A dialog that cannot be cancelled, shows a phone number and opens the dialer for it. The number
 * depends on Session.isMga: the branch service number when it is true, otherwise a fixed number.
 * The layout is inflated once and reused across showings, while the view binding is redone in each
 * onCreateView and released in onDestroyView. Only the two buttons close it.
 */
package com.elrevan.ib.home.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.elrevan.ib.R;
import com.elrevan.ib.common.config.Session;

public class CallPhoneDialogFragment extends DialogFragment {


    @BindView(R.id.btn_call_cancel)
    TextView btnCallCancel;
    @BindView(R.id.btn_call_confirm)
    TextView btnCallConfirm;
    @BindView(R.id.txt_call_phone_number)
    TextView txt_call_phone_number;
    /**
     * Holds the binding from the latest onCreateView; onDestroyView releases it, so the next
     * showing needs a fresh bind.
     */
    Unbinder unbinder;
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With cancelling off, the back key and outside touches do not close the dialog; only the
        // cancel and confirm handlers call dismiss.
        setCancelable(false);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        if (rootView == null) {
            // Inflate the layout only once and reuse it afterwards
            rootView = inflater.inflate(R.layout.dialog_call_phone, container, false);
        } else if (rootView.getParent() != null) {
            // Shown again: the old dialog still holds it.
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

        // Rebinding is needed on each showing because onDestroyView unbinds and nulls the fields
        // even though rootView is kept.
        unbinder = ButterKnife.bind(this, rootView);
        // The shown number is picked by the same isMga test as the confirm branch, so the dialer
        // gets the number the user saw.
        if (Session.getInstance().isMga()) {
            txt_call_phone_number.setText(Session.getInstance().getBranchServiceTel());
        } else {
            txt_call_phone_number.setText("(021)55550100");
        }
        return rootView;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    /**
     * Confirm dials first and then dismisses; cancel only dismisses.
     */
    @OnClick({R.id.btn_call_cancel, R.id.btn_call_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_call_cancel:
                dismiss();
                break;
            case R.id.btn_call_confirm:
                if (Session.getInstance().isMga()) {
                    dialPhone(Session.getInstance().getBranchServiceTel());
                } else {
                    dialPhone("(021)55550100");
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in from a "tel:" URI and does not place
     * the call itself; the new-task flag lets the dialer start as its own task.
     */
    private void dialPhone(String telephoneNumber) {

        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telephoneNumber));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }
}
