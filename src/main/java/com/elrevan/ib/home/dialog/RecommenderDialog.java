/*
 * A non-cancelable dialog showing a recommender's name, agent code, branch, position and contact
 * number. showRecommender copies these from a RecommenderInfo into the bound text views. The
 * confirm and cancel buttons both simply dismiss the dialog. The inflated view is kept and reused,
 * and its bindings are renewed on each onCreateView.
 */
package com.elrevan.ib.home.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.elrevan.ib.R;
import com.elrevan.ib.model.bean.user.RecommenderInfo;

public class RecommenderDialog extends DialogFragment {


    @BindView(R.id.txt_recommender_name)
    TextView txtRecommenderName;
    @BindView(R.id.txt_recommender_work_id)
    TextView txtRecommenderWorkId;
    @BindView(R.id.txt_recommender_department)
    TextView txtRecommenderDepartment;
    @BindView(R.id.txt_recommender_position)
    TextView txtRecommenderPosition;
    @BindView(R.id.txt_recommender_phone)
    TextView txtRecommenderPhone;
    @BindView(R.id.btn_recommender_confirm)
    Button btnRecommenderConfirm;
    @BindView(R.id.btn_recommender_cancel)
    Button btnRecommenderCancel;

    Unbinder unbinder;
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back and outside touches are ignored, so one of the two buttons must close the dialog.
        setStyle(STYLE_NO_FRAME, R.style.FunctionDialogStyle);
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == rootView)
            rootView = inflater.inflate(R.layout.dialog_recommender, container, false);
        else if (rootView.getParent() != null)
            // Shown again: the old dialog still holds it.
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        // Binding again after reuse assigns fresh field references, and onDestroyView clears them.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.btn_recommender_confirm, R.id.btn_recommender_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_recommender_confirm:
            // Both ids fall through to the same dismiss, so confirm and cancel behave the same.
            case R.id.btn_recommender_cancel:
                dismiss();
                break;
        }
    }

    /**
     * The views must be bound first, so call this between onCreateView and onDestroyView, with a
     * non-null info.
     */
    public void showRecommender(RecommenderInfo info){
        txtRecommenderName.setText(info.getUsername());
        // Wraps the agent code in parentheses: "A1" shows as "(A1)", and a null code shows as
        // "(null)".
        txtRecommenderWorkId.setText("("+info.getAgentCode()+")");
        txtRecommenderDepartment.setText(info.getBranch());
        txtRecommenderPosition.setText(info.getPosition());
        txtRecommenderPhone.setText(info.getContractMobile());
    }

}
