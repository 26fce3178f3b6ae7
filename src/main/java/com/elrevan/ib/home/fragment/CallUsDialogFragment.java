/*
 * A dialog that cannot be cancelled and offers to call us. Its layout is inflated once and reused,
 * and the binding is redone on each showing. Cancel only closes it. Confirm opens
 * CallPhoneDialogFragment under the tag "call_phone" in this dialog's fragment manager, then
 * closes this one, so the user moves straight to the number and dial step.
 */
package com.elrevan.ib.home.fragment;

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

public class CallUsDialogFragment extends DialogFragment {


    @BindView(R.id.txt_call_us_title)
    TextView txtCallUsTitle;
    @BindView(R.id.txt_call_us_time)
    TextView txtCallUsTime;
    @BindView(R.id.view_orientation)
    View viewOrientation;
    @BindView(R.id.view_vertical)
    View viewVertical;
    @BindView(R.id.btn_call_cancel)
    TextView btnCallCancel;
    @BindView(R.id.btn_call_confirm)
    TextView btnCallConfirm;
    Unbinder unbinder;
    /**
     * Kept across showings so the layout is inflated only once; onCreateView detaches it from an
     * old parent before returning it.
     */
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside touches are ignored; only onViewClicked dismisses.
        setCancelable(false);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        if (rootView == null) {
            // Inflate the layout only once and reuse it afterwards
            rootView = inflater.inflate(R.layout.dialog_call_us, container, false);
        } else if (rootView.getParent() != null) {
            // Shown again: the old dialog still holds it.
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

        // Rebound every time because onDestroyView unbinds and clears the fields while rootView
        // survives.
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the listeners and field references taken by the bind in onCreateView.
        unbinder.unbind();
    }


    @OnClick({R.id.btn_call_cancel, R.id.btn_call_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_call_cancel:
                dismiss();
                break;
            // The phone dialog is shown while this dialog is still attached and uses the same
            // manager, and then this dialog is dismissed.
            case R.id.btn_call_confirm:
                CallPhoneDialogFragment dialogFragment = new CallPhoneDialogFragment();
                dialogFragment.show(getFragmentManager(), "call_phone");
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }
}
