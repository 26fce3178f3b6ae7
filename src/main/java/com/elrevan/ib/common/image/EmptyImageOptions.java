/*
 * Image-loader options that pass the empty picture drawable in both resource slots. No scale type
 * is set.
 */
package com.elrevan.ib.common.image;

import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.elrevan.ib.R;

public class EmptyImageOptions extends ILoader.Options {

    public EmptyImageOptions(){
        super(R.drawable.pic_empty,R.drawable.pic_empty);

    }

}
