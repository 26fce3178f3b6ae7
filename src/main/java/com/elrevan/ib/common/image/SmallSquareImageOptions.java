/*
 * Image-loader options that pass the small square drawable in both slots. CENTER_INSIDE shrinks
 * images to fit but never enlarges them.
 */
package com.elrevan.ib.common.image;

import android.widget.ImageView;

import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.elrevan.ib.R;

public class SmallSquareImageOptions extends ILoader.Options {

    public SmallSquareImageOptions(){
        super(R.drawable.pic_small_square,R.drawable.pic_small_square);
        scaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

}
