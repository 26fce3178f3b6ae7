package com.elrevan.ib.common.image;

import android.widget.ImageView;

import cn.droidlover.xdroidmvp.d.g;

import com.elrevan.ib.R;

/**
 * CENTER_CROP fills the banner, cropping the edges when the aspect ratios differ.
 */
public class BannerImageOptions extends g.a_2 {

    public BannerImageOptions(){
        super(R.drawable.pic_banner_holder,R.drawable.pic_banner_holder);
        a(ImageView.ScaleType.CENTER_CROP);
    }

}
