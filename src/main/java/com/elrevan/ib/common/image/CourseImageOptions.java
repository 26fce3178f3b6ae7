package com.elrevan.ib.common.image;

import android.widget.ImageView;

import cn.droidlover.xdroidmvp.d.g;

import com.elrevan.ib.R;

/**
 * CENTER_CROP fills the view; ic_course_empty fills both constructor slots.
 */
public class CourseImageOptions extends g.a_2 {

    public CourseImageOptions(){
        super(R.drawable.ic_course_empty,R.drawable.ic_course_empty);
        a(ImageView.ScaleType.CENTER_CROP);
    }

}
