package com.elrevan.ib.common.image;

import android.widget.ImageView;

import cn.droidlover.xdroidmvp.d.g;

import com.elrevan.ib.R;

/**
 * CENTER_INSIDE only scales down; small images are never enlarged.
 */
public class SmallSquareImageOptions extends g.a_2 {

    public SmallSquareImageOptions(){
        super(R.drawable.pic_small_square,R.drawable.pic_small_square);
        a(ImageView.ScaleType.CENTER_INSIDE);
    }

}
