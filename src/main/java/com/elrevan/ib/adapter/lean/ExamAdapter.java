/*
 * Lists exams by name and creation time using the base holder. A tap opens the exam page in the
 * web screen, titled with the exam name and carrying the login token read at that moment.
 */
package com.elrevan.ib.adapter.lean;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cn.droidlover.xdroidmvp.cache.MemoryCache;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrevan.ib.R;
import com.elrevan.ib.common.url.UrlConstants;
import com.elrevan.ib.model.bean.ExamBean;
import com.elrevan.ib.user.activity.WebActivity;

import java.util.List;

public class ExamAdapter extends BaseQuickAdapter<ExamBean, BaseViewHolder> {

    private Context mContext;

    public ExamAdapter(Context context, int layoutResId, List<ExamBean> data) {
        super(layoutResId, data);
        // Kept to start the web screen; the cast at click time requires it to be an Activity.
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ExamBean examBean) {
        helper.setText(R.id.tv_exam_name, examBean.getExamName())
                .setText(R.id.tv_exam_time, examBean.getCreatedAt());

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String token = (String) MemoryCache.getInstance().get("login_token");
                // The URL template is filled with the exam id first and the token second.
                String examUrl = String.format(UrlConstants.examDetailUrl, examBean.get_id(), token);
                WebActivity.start((Activity) mContext, examUrl, examBean.getExamName());
            }
        });
    }
}
