/*
 * Builds a row view out of a left icon, a left label, an optional text input, right-hand text, a
 * right icon and a bottom divider. The three-argument constructor reads the XML attributes into
 * fields once. initView then inflates the row layout into this view and applies those fields to
 * the child views. Right-hand text always goes through updateRightText, both at setup and from
 * setTvRightText. Because of that, the showRightImage flag fixed at construction decides which of
 * two text views shows the text.
 */
package com.quanonia.jyui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quanonia.jyui.R;

public class JYListItem extends LinearLayout {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_right2)
    TextView tvRight2;
    @BindView(R.id.line_view)
    View lineView;
    private View rootView;
    private Unbinder unbinder;
    private EditText etInput;
    /**
     * The "" start value does not last: the constructor overwrites it with the hint_text
     * attribute, which is null when the attribute is not set.
     */
    private String hintText = "";

    private int rightTextColor;
    private int leftTextColor;
    private Drawable leftImage;
    private Drawable rightImage;
    private String rightText;
    private String leftText;
    private boolean showBottomLine;
    private boolean showLeftImage;
    private boolean showRightImage;
    private boolean showEditText;

    public JYListItem(Context context) {
        this(context, null);
    }

    public JYListItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors end up here with defStyleAttr 0. With null attrs,
     * every field takes the default given in its read below.
     */
    public JYListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.JYListItem, defStyleAttr, 0);
        // The colours fall back to library colour resources when the attribute is absent. The
        // drawables and strings come back null instead, and initView then leaves the layout's own
        // content in place.
        rightTextColor = ta.getColor(R.styleable.JYListItem_right_text_color, ContextCompat.getColor(context, R.color.c_AEB4B9));
        leftTextColor = ta.getColor(R.styleable.JYListItem_left_text_color, ContextCompat.getColor(context, R.color.color_333333));
        leftImage = ta.getDrawable(R.styleable.JYListItem_left_image);
        rightImage = ta.getDrawable(R.styleable.JYListItem_right_image);
        rightText = ta.getString(R.styleable.JYListItem_right_text);
        leftText = ta.getString(R.styleable.JYListItem_left_text);
        hintText = ta.getString(R.styleable.JYListItem_hint_text);
        // The divider and both images are shown by default, and the text input is hidden by
        // default.
        showBottomLine = ta.getBoolean(R.styleable.JYListItem_show_bottom_line, true);
        showLeftImage = ta.getBoolean(R.styleable.JYListItem_show_left_image, true);
        showRightImage = ta.getBoolean(R.styleable.JYListItem_show_right_image, true);
        showEditText = ta.getBoolean(R.styleable.JYListItem_show_edit_text, false);
        // Recycling has to come after the last read, because the TypedArray cannot be used once it
        // is returned.
        ta.recycle();
        initView(context);
    }

    private void initView(final Context context) {
        // Because attachToRoot is true, the layout's children are added under this view and the
        // returned rootView is this view itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.jy_listitem_view, this, true);
        ivLeft = (ImageView) rootView.findViewById(R.id.iv_left);
        ivRight = (ImageView) rootView.findViewById(R.id.iv_right);
        tvLeft = (TextView) rootView.findViewById(R.id.tv_left);
        tvRight = (TextView) rootView.findViewById(R.id.tv_right);
        tvRight2 = (TextView) rootView.findViewById(R.id.tv_right2);
        lineView = rootView.findViewById(R.id.line_view);
        etInput = (EditText) rootView.findViewById(R.id.et_input);
        // The bind reassigns the annotated fields from the same tree, so they end up pointing at
        // the same children that findViewById just found.
        unbinder = ButterKnife.bind(this, rootView);
        if (leftImage != null) {
            ivLeft.setImageDrawable(leftImage);
        }
        if (rightImage != null) {
            ivRight.setImageDrawable(rightImage);
        }
        // A hidden left image uses GONE, so the label moves left into its space.
        if(showLeftImage){
            ivLeft.setVisibility(View.VISIBLE);
        }else{
            ivLeft.setVisibility(View.GONE);
        }
        if(showEditText){
            etInput.setVisibility(View.VISIBLE);
            etInput.setHint(hintText);
        }else{
            etInput.setVisibility(View.GONE);
        }
        // This must run after the views are looked up, because it toggles ivRight and the two
        // right text views.
        updateRightText(rightText);
        if (leftText != null) {
            tvLeft.setText(leftText);
        }
        tvLeft.setTextColor(leftTextColor);
        // Only tv_right gets the right_text_color; tv_right2 keeps the colour set in the layout.
        tvRight.setTextColor(rightTextColor);
        // INVISIBLE keeps the divider's space, so rows keep the same height whether or not the
        // line shows.
        lineView.setVisibility(showBottomLine ? View.VISIBLE : View.INVISIBLE);
    }

    // With the right image shown the text goes to tv_right, otherwise to tv_right2
    private void updateRightText(String text) {
        // The right image uses INVISIBLE rather than GONE, which keeps the text position stable.
        // With null text, neither text view is touched. For example, with showRightImage false and
        // text "3 items", tv_right is hidden for good and tv_right2 shows "3 items".
        if (showRightImage) {
            ivRight.setVisibility(View.VISIBLE);
            if (text != null) {
                tvRight.setText(text);
                tvRight2.setVisibility(View.GONE);
            }
        } else {
            ivRight.setVisibility(View.INVISIBLE);
            if (text != null) {
                tvRight.setVisibility(View.GONE);
                tvRight2.setText(text);
            }
        }
    }

    /**
     * Later updates follow the same routing as construction, so callers do not need to know which
     * text view is showing.
     */
    public void setTvRightText(String rightStr) {
        updateRightText(rightStr);
    }

    public void setTvLeftText(String leftStr) {
        if (tvLeft != null) {
            tvLeft.setText(leftStr);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only this reference is cleared; the child fields and the Unbinder still hold the views.
        rootView = null;
    }

    public ImageView getIvRight() {
        return ivRight;
    }
}
