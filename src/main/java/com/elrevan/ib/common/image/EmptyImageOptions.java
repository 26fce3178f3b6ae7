package com.elrevan.ib.common.image;

import cn.droidlover.xdroidmvp.d.g;

import com.elrevan.ib.R;

/**
 * No scale type is set here, so the base options' default applies.
 */
public class EmptyImageOptions extends g.a_2 {

    public EmptyImageOptions(){
        super(R.drawable.pic_empty,R.drawable.pic_empty);

    }

}
