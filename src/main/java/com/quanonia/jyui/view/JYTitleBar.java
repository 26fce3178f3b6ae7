/*
 * Builds a title bar on top of a Toolbar: a back icon, a title, a right icon, right and left text
 * views and a container for extra buttons. The constructor reads attributes for the background
 * colour, icons, texts and visibility. initView then inflates the layout and wires the click
 * handlers. Clicks go to an optional TitleBarClickListener set through setCallBack. The back icon
 * also closes the host Activity, and one specific right icon is sent to a helper class found by
 * name instead of the listener.
 */
package com.quanonia.jyui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanonia.jyui.R;

import java.lang.reflect.Method;

public class JYTitleBar extends LinearLayout {

    private Toolbar toolbar;
    private ImageView ivBack;
    private ImageView ivRight;

    private TextView tvRight;
    private TextView tvLeft;
    private TextView tvTitle;
    private Drawable leftImage;
    @DrawableRes
    private int rightImageRes;
    private String rightText;
    private String titleText;
    private boolean showLeftImage;
    private boolean showRightImage;
    private View rootView;
    @ColorInt
    private int bgColor;
    private LinearLayout llTitleBtnContainer;
    /**
     * The click handlers read this at click time, so setCallBack may be called after construction.
     * Until then, clicks only do their built-in actions.
     */
    private TitleBarClickListener clickListener = null;

    public JYTitleBar(Context context) {
        this(context, null);
    }

    public JYTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JYTitleBar(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.JYTitleBar, defStyleAttr, 0);
        leftImage = ta.getDrawable(R.styleable.JYTitleBar_jy_left_image);
        // 0 means no right_image attribute was given, and initView then keeps the layout's own
        // icon.
        rightImageRes = ta.getResourceId(R.styleable.JYTitleBar_jy_right_image, 0);
        rightText = ta.getString(R.styleable.JYTitleBar_jy_right_text);
        titleText = ta.getString(R.styleable.JYTitleBar_jy_title_text);
        showLeftImage = ta.getBoolean(R.styleable.JYTitleBar_jy_show_left_image, true);
        showRightImage = ta.getBoolean(R.styleable.JYTitleBar_jy_show_right_image, true);
        // The background falls back to this fixed colour when jy_bg_color is absent.
        bgColor = ta.getColor(R.styleable.JYTitleBar_jy_bg_color, Color.parseColor("#0E9A82"));
        // Recycling has to come after all the reads above.
        ta.recycle();
        initView(context);
    }

    private void initView(final Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.jy_view_toolbar, this, true);
        ivBack = (ImageView) rootView.findViewById(R.id.toolbar_iv_back);
        tvTitle = (TextView) rootView.findViewById(R.id.toolbar_tv_title);
        tvRight = (TextView) rootView.findViewById(R.id.toolbar_tv_right);
        tvLeft = (TextView) rootView.findViewById(R.id.toolbar_tv_left);
        ivRight = (ImageView) rootView.findViewById(R.id.toolbar_iv_right);
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        llTitleBtnContainer = (LinearLayout) rootView.findViewById(R.id.ll_title_btn_container);
        // The colour goes on the inner Toolbar, not on this LinearLayout.
        toolbar.setBackgroundColor(bgColor);

        if (leftImage != null) {
            ivBack.setImageDrawable(leftImage);
        }

        if (rightImageRes != 0) {
            ivRight.setImageDrawable(getResources().getDrawable(rightImageRes));
            ivRight.setSelected(false);
        }
        if (showLeftImage) {
            ivBack.setVisibility(VISIBLE);
            // The listener runs first, then the Activity finishes. finish only happens when the
            // constructor's context is itself an Activity; a wrapped context skips it.
            ivBack.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onLeftClick(v);
                    }
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
            });
        } else {
            ivBack.setVisibility(GONE);
        }
        if (showRightImage) {
            ivRight.setVisibility(VISIBLE);
            ivRight.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The comparison is on the resource id read at construction, so this branch
                    // depends only on the right_image attribute.
                    if (rightImageRes == R.drawable.gengduo) {
                        // The "more" icon is handled by a helper in the host app, looked up by reflection
                        try {
                            Class<?> helperClass= Class.forName("com.elrevan.ib.common.util.CallMeHelper");
                            Method callMe = helperClass.getDeclaredMethod("callme",
                                    new Class[] { View.class,  Context.class});
                            callMe.setAccessible(true);
                            // Any failure, such as the class or method not being found, is printed
                            // and swallowed. In that case onRightClick is still not called for
                            // this icon.
                            callMe.invoke(helperClass,new Object[]{v,JYTitleBar.this.getContext()});
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (clickListener != null) {
                            clickListener.onRightClick(v);
                        }
                    }
                }
            });
        } else {
            ivRight.setVisibility(GONE);
        }
        // The right text always forwards to onRightClick, whether or not the right image is shown.
        // The left text gets no listener and is only exposed through getTvLeft.
        tvRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onRightClick(v);
                }
            }
        });
        if (titleText != null) {
            // Titles longer than 10 characters are cut to their first 9 characters plus "...". For
            // example, "Account Settings" (16 characters) becomes "Account S...", while a title of
            // exactly 10 characters is left as it is.
            if (titleText.length() > 10) {
                titleText = titleText.substring(0, 9) + "...";
            }
            tvTitle.setText(titleText);
        }
        if (rightText != null) {
            tvRight.setText(rightText);
        }
    }

    public void setTvTitle(String titleText) {
        if (tvTitle != null) {
            // Applies the same rule as initView, so titles set at runtime are shortened the same
            // way.
            if (titleText.length() > 10) {
                titleText = titleText.substring(0, 9) + "...";
            }
            tvTitle.setText(titleText);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only this reference is cleared; the child views stay reachable through their fields.
        rootView = null;
    }

    /**
     * Exposes the button container so callers can add their own views to the bar.
     */
    public LinearLayout getLl_title_btn_container() {
        return llTitleBtnContainer;
    }

    public TextView getTvRight() {
        return tvRight;
    }

    public ImageView getIvBack() {
        return ivBack;
    }

    public TextView getTvLeft() {
        return tvLeft;
    }

    public void setCallBack(TitleBarClickListener callBack) {
        this.clickListener = callBack;
    }

    public  interface TitleBarClickListener {
        void onRightClick(View v);
        void onLeftClick(View v);
    }
}
