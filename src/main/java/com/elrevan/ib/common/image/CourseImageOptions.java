/*
 * Image-loader options that pass the empty-course drawable in both resource slots and center-crop
 * images.
 */
package com.elrevan.ib.common.image;

import android.widget.ImageView;

import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.elrevan.ib.R;

public class CourseImageOptions extends ILoader.Options {

    public CourseImageOptions(){
        super(R.drawable.ic_course_empty,R.drawable.ic_course_empty);
        scaleType(ImageView.ScaleType.CENTER_CROP);
    }

}
