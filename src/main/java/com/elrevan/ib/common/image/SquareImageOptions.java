/*
 * Image-loader options that pass the square holder drawable in both slots. FIT_CENTER scales
 * images to fit whole inside the view, centered.
 */
package com.elrevan.ib.common.image;

import android.widget.ImageView;

import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.elrevan.ib.R;

public class SquareImageOptions extends ILoader.Options {

    public SquareImageOptions(){
        super(R.drawable.pic_square_holder,R.drawable.pic_square_holder);
        scaleType(ImageView.ScaleType.FIT_CENTER);
    }

}
