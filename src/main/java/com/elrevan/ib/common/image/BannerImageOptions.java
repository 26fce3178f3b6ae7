/*
 * Image-loader options that pass the banner holder drawable in both resource slots and center-crop
 * images to fill the view.
 */
package com.elrevan.ib.common.image;

import android.widget.ImageView;

import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.elrevan.ib.R;

public class BannerImageOptions extends ILoader.Options {

    public BannerImageOptions(){
        super(R.drawable.pic_banner_holder,R.drawable.pic_banner_holder);
        scaleType(ImageView.ScaleType.CENTER_CROP);
    }

}
