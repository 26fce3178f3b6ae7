/*
 * Builds a message row: a left icon with a count badge on it, a title, a description line, a time,
 * right-hand text and icon, an optional text input and a bottom divider. The constructor reads the
 * XML attributes into fields. initView then inflates the layout into this view, attaches the badge
 * to the left icon and applies the stored values. After construction, the public setters each
 * update one child view. The message count is kept both in messageCount and on the badge.
 */
package com.quanonia.jyui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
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

import q.rorbin.badgeview.QBadgeView;

public class JYMessageItem extends LinearLayout{
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_message_des)
    TextView tvMessageDes;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.line_view)
    View lineView;
    private View rootView;
    private Unbinder unbinder;
    private EditText etInput;
    private String hintText = "";
    private QBadgeView badgeView;
    /**
     * Mirrors the last value passed to setTvMessageCount. It starts at 0, matching the badge
     * number set in initView.
     */
    int messageCount = 0;

    private int rightTextColor;
    private int leftTextColor;
    private Drawable leftImage;
    private Drawable rightImage;
    private String rightText;
    private String leftText;
    /**
     * Holds the left_text_des attribute, shown in tv_message_des under the title.
     */
    private String leftTextDes;
    private boolean showBottomLine;
    private boolean showLeftImage;
    private boolean showRightImage;
    private boolean showEditText;

    public JYMessageItem(Context context) {
        this(context, null);
    }

    public JYMessageItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attribute reads match JYListItem's, plus left_text_des, and they use the same defaults:
     * divider and images shown, text input hidden.
     */
    public JYMessageItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.JYMessageItem, defStyleAttr, 0);
        rightTextColor = ta.getColor(R.styleable.JYMessageItem_right_text_color, ContextCompat.getColor(context, R.color.c_AEB4B9));
        leftTextColor = ta.getColor(R.styleable.JYMessageItem_left_text_color, ContextCompat.getColor(context, R.color.color_333333));
        leftImage = ta.getDrawable(R.styleable.JYMessageItem_left_image);
        rightImage = ta.getDrawable(R.styleable.JYMessageItem_right_image);
        rightText = ta.getString(R.styleable.JYMessageItem_right_text);
        leftText = ta.getString(R.styleable.JYMessageItem_left_text);
        leftTextDes = ta.getString(R.styleable.JYMessageItem_left_text_des);
        hintText = ta.getString(R.styleable.JYMessageItem_hint_text);
        showBottomLine = ta.getBoolean(R.styleable.JYMessageItem_show_bottom_line, true);
        showLeftImage = ta.getBoolean(R.styleable.JYMessageItem_show_left_image, true);
        showRightImage = ta.getBoolean(R.styleable.JYMessageItem_show_right_image, true);
        showEditText = ta.getBoolean(R.styleable.JYMessageItem_show_edit_text, false);
        // Every attribute has to be read before this recycle.
        ta.recycle();
        initView(context);
    }

    private void initView(final Context context) {
        // Because attachToRoot is true, the layout's children become children of this view and
        // rootView is this view.
        rootView = LayoutInflater.from(context).inflate(R.layout.jy_message_view, this, true);
        ivLeft = (ImageView) rootView.findViewById(R.id.iv_left);
        ivRight = (ImageView) rootView.findViewById(R.id.iv_right);
        tvLeft = (TextView) rootView.findViewById(R.id.tv_left);
        tvMessageDes = (TextView) rootView.findViewById(R.id.tv_message_des);
        tvTime = (TextView) rootView.findViewById(R.id.tv_time);
        tvRight = (TextView) rootView.findViewById(R.id.tv_right);
        lineView = rootView.findViewById(R.id.line_view);
        etInput = (EditText) rootView.findViewById(R.id.et_input);
        // Badge on the top-right corner of the left image
        badgeView = new QBadgeView(context);
        badgeView.setBadgeGravity(Gravity.END | Gravity.TOP);
        // The offset is 2 in dp units, since the second argument is true.
        badgeView.setGravityOffset(2.0F, true);
        // The badge is bound before ButterKnife.bind and before the left image's visibility is
        // set. This way the badge follows ivLeft, including when ivLeft is set to GONE below.
        badgeView.bindTarget(ivLeft);
        // The badge starts at 0 so it agrees with messageCount until setTvMessageCount is called.
        badgeView.setBadgeNumber(0);
        unbinder = ButterKnife.bind(this, rootView);
        if (leftImage != null) {
            ivLeft.setImageDrawable(leftImage);
        }
        if (rightImage != null) {
            ivRight.setImageDrawable(rightImage);
        }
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
        // As in JYListItem, a hidden right image stays INVISIBLE so it still takes up space.
        // Unlike JYListItem, the right text always goes to tv_right here.
        if(showRightImage){
            ivRight.setVisibility(View.VISIBLE);
        }else{
            ivRight.setVisibility(View.INVISIBLE);
        }
        if (leftText != null) {
            tvLeft.setText(leftText);
        }
        if (leftTextDes != null) {
            tvMessageDes.setText(leftTextDes);
        }
        if (rightText != null) {
            tvRight.setText(rightText);
        }

        tvLeft.setTextColor(leftTextColor);
        // Only tvLeft and tvRight are coloured from attributes; the description and time keep the
        // layout's colours.
        tvRight.setTextColor(rightTextColor);
        lineView.setVisibility(showBottomLine ? View.VISIBLE : View.INVISIBLE);

    }

    public void setTvRightText(String rightStr) {
        if (tvRight != null) {
            tvRight.setText(rightStr);
        }
    }

    public void setTvLeftText(String leftStr) {
        if (tvLeft != null) {
            tvLeft.setText(leftStr);
        }
    }

    /**
     * Returns the left_text attribute read at construction, not the text later set through
     * setTvLeftText.
     */
    public String getLeftText() {
       return leftText;
    }


    /**
     * The field is stored even when the badge is missing, so getTvMessageCount always returns the
     * last value passed in.
     */
    public void setTvMessageCount(int messageCount) {
        this.messageCount = messageCount;
        if(badgeView != null){
            badgeView.setBadgeNumber(messageCount);
        }
    }

    public int getTvMessageCount() {
        return messageCount;
    }

    public void setTvMessageDes(String messageDes) {
        if (tvMessageDes != null) {
            tvMessageDes.setText(messageDes);
        }
    }
    public ImageView getIvLeft() {
        return ivLeft;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only this reference is cleared; the child fields and the badge still refer to their
        // views.
        rootView = null;
    }

    public ImageView getIvRight() {
        return ivRight;
    }

    public TextView getTvTime() {
        return tvTime;
    }

    /**
     * The null check lets the call quietly do nothing if the time view was not found in the
     * layout.
     */
    public void setTvTime(String time){
       if(tvTime != null){
           tvTime.setText(time);
       }
    }

}
