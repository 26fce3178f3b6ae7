/*
 * Shows courses in one row layout with two panels. A course with no media type shows the sign-up
 * panel with time, lecturer, place, branch and a register button. A course with a media type shows
 * the media panel with time, duration and a play button. The header title follows the media type,
 * and the button color is set on its round drawable. A tap on the row opens the course page, with
 * the login token current at that moment, in the web screen.
 */
package com.elrevan.ib.adapter.lean;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.droidlover.xdroidmvp.cache.MemoryCache;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrevan.ib.R;
import com.elrevan.ib.common.image.CourseImageOptions;
import com.elrevan.ib.common.url.UrlConstants;
import com.elrevan.ib.model.bean.CourseBean;
import com.elrevan.ib.user.activity.WebActivity;
import com.quanonia.jyutil.DateUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;

import java.util.List;

public class CourseAdapter extends BaseQuickAdapter<CourseBean, CourseAdapter.CourseHolder> {

    /**
     * These codes are compared with the media type's type in setCourseTitle; any other code falls
     * back to the sign-up title.
     */
    public static final int COURSE_COMMON = 0;
    public static final int COURSE_AUDIO = 1;
    public static final int COURSE_VIDEO = 2;

    /**
     * Used for colors and to start the web screen, where it is cast to Activity.
     */
    private Context mContext;

    public CourseAdapter(Context context, int layoutResId, List<CourseBean> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(CourseHolder helper, final CourseBean item) {
        //设置title
        setCourseTitle(helper, item);

        //设置course头像
        ILFactory.getLoader().loadNet((ImageView) helper.getView(R.id.iv_course_logo),
                item.getLessonimage() != null ? item.getLessonimage().getUrl() : "",
                new CourseImageOptions());

        //设置register button
        final QMUIRoundButton btnRegister = helper.getView(R.id.btn_course_register);

        // A null media type selects the sign-up panel; setCourseTitle makes the same check, so the
        // title matches the panel.
        CourseBean.MediaTypeBean mediaType = item.getMediaType();
        if (mediaType == null) {
            helper.setText(R.id.tv_course_name, item.getTitle());
            helper.setVisible(R.id.ll_course_register, true);
            helper.setVisible(R.id.ll_course_media, false);

            //课程时间
            String startDateStr = DateUtils.formatDate(Long.parseLong(item.getStartDate()) * 1000L, "MM/dd HH:mm");
            // The start is parsed as seconds and multiplied by 1000 for milliseconds, and an empty
            // or non-numeric start throws NumberFormatException. The end is optional: when it is
            // empty, only the start is shown.
            String endDateStr = null;
            if (!TextUtils.isEmpty(item.getEndDate())) {
                endDateStr = DateUtils.formatDate(Long.parseLong(item.getEndDate()) * 1000L, "MM/dd HH:mm");
            }
            helper.setText(R.id.tv_course_time, "时间: " + (!TextUtils.isEmpty(endDateStr) ?
                    startDateStr + " - " + endDateStr : startDateStr));

            //讲师
            if (item.getLecture() != null) {
                helper.setText(R.id.tv_course_teacher, "讲师: " + item.getLecture().getLecturer());
            } else {
                helper.setText(R.id.tv_course_teacher, "讲师: ");
            }

            //课程地点
            helper.setText(R.id.tv_course_address, "地点：" + item.getAddress());

            //机构
            helper.setText(R.id.tv_course_company, "机构: " + item.getBranch());

            //设置button背景色
            if (item.isIsApplied()) {
                setBgColorForQMUIRB(btnRegister, R.color.c_ED7C20);
                btnRegister.setText("我已报名");
            } else {
                setBgColorForQMUIRB(btnRegister, R.color.colorPrimary);
                btnRegister.setText("立即报名");
            }
            // Checked after the applied state, so an expired course shows the grey 已过期 button
            // whichever choice came before.
            if (item.isOutTime()) {
                setBgColorForQMUIRB(btnRegister, R.color.c_D4D4D4);
                btnRegister.setText("已过期");
            }
        } else {
            // The button is always reset to the primary color and play text, since a reused row
            // may still carry an applied or expired style.
            helper.setVisible(R.id.ll_course_register, false);
            helper.setVisible(R.id.ll_course_media, true);

            helper.setText(R.id.tv_course_media_name, item.getTitle());

            //课程时间
            String startDateStr = DateUtils.formatDate(Long.parseLong(item.getStartDate()) * 1000L, "MM/dd HH:mm");
            String endDateStr = null;
            if (!TextUtils.isEmpty(item.getEndDate())) {
                endDateStr = DateUtils.formatDate(Long.parseLong(item.getEndDate()) * 1000L, "MM/dd HH:mm");
            }
            helper.setText(R.id.tv_course_media_time,"时间: "
                    + (!TextUtils.isEmpty(endDateStr) ? startDateStr + " - " + endDateStr : startDateStr));

            //课程时长
            helper.setText(R.id.tv_course_media_duration, "时长: " + item.getMediaType().getDuration());

            //设置button背景色
            setBgColorForQMUIRB(btnRegister, R.color.colorPrimary);
            btnRegister.setText("立即播放");
        }

        //item监听事件
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String token = (String) MemoryCache.getInstance().get("login_token");
                // The URL template is filled with the course id first and the token second.
                String courseUrl = String.format(UrlConstants.courseDetailUrl, item.get_id(), token);
                WebActivity.start((Activity) mContext, courseUrl, "课程详情");
            }
        });
    }

    /**
     * Casts the background to QMUI's round drawable, which throws if it is another drawable. It
     * sets a single-color state list, so every button state shares the color.
     */
    private void setBgColorForQMUIRB(QMUIRoundButton btn, int colorId) {
        QMUIRoundButtonDrawable roundButtonDrawable = (QMUIRoundButtonDrawable) btn.getBackground();
        ColorStateList colorStateList = ColorStateList.valueOf(mContext.getResources().getColor(colorId));
        roundButtonDrawable.setBgData(colorStateList);
    }

    /**
     * 设置course标题
     */
    private void setCourseTitle(BaseViewHolder helper, CourseBean item) {
        if (item.getMediaType() == null) {
            helper.setText(R.id.tv_course_title, "课程报名");
        } else {
            switch (item.getMediaType().getType()) {
                case COURSE_AUDIO:
                    helper.setText(R.id.tv_course_title, "音频课程");
                    break;
                case COURSE_VIDEO:
                    helper.setText(R.id.tv_course_title, "视频课程");
                    break;
                case COURSE_COMMON:
                default:
                    helper.setText(R.id.tv_course_title, "课程报名");
                    break;
            }
        }
    }

    /**
     * Views are looked up through getView on each bind, not through bound fields, so it adds
     * nothing to BaseViewHolder.
     */
    public class CourseHolder extends BaseViewHolder {

        public CourseHolder(View view) {
            super(view);
        }
    }
}
