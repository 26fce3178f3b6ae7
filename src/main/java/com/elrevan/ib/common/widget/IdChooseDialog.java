/*
 * Bottom sheet that offers picture, photo and cancel options under a title, a description and an
 * icon; the private constructor means it is built only through IdChooseBuilder. The builder
 * gathers values into an IdChooseParams, and create() constructs the dialog, whose view fields
 * initViews has already bound, then calls apply. apply copies the values into the views and wires
 * each option to dismiss the dialog and call the matching IdChooseListener method. Cancelling by
 * back press, outside tap or swipe also reaches onCancelChoose through the cancel listener.
 */
package com.elrevan.ib.common.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrevan.ib.R;

public class IdChooseDialog extends BottomSheetBaseDialog {

    private TextView titleView;

    private TextView descriptionView;

    private TextView pictureOption;

    private TextView photoOption;

    private TextView cancelOption;

    private ImageView pictureView;

    private LinearLayout contentLayout;

    /**
     * initViews runs in the constructor so that every view field is set before apply uses it.
     */
    private IdChooseDialog(Context context) {
        super(context);
        initViews();
    }



    private void initViews() {
        View v= getLayoutInflater().inflate(R.layout.dialog_idchoose, null);
        titleView = v.findViewById(R.id.tv_title);
        descriptionView = v.findViewById(R.id.tv_des);
        pictureOption = v.findViewById(R.id.picture);
        photoOption = v.findViewById(R.id.photo);
        cancelOption = v.findViewById(R.id.cancel);
        pictureView = v.findViewById(R.id.iv_pic);
        contentLayout = v.findViewById(R.id.ll_content);
        // setContentView wraps v in the bottom sheet, so from here on v has a parent.
        setContentView(v);

        // The parent is the sheet's frame; making it transparent lets the dialog layout's own
        // background show, and any failure is only logged.
        try {
            ((ViewGroup) v.getParent()).setBackgroundResource(android.R.color
                    .transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each setter stores a value in params and returns this for chaining; a value that is never
     * set keeps its IdChooseParams default.
     */
    public static class IdChooseBuilder {
        Context context;
        IdChooseParams params;

        public IdChooseBuilder(Context context) {
            this.context = context;
            params = new IdChooseParams(context);
        }

        public IdChooseBuilder setTitle(String title) {
            params.title = title;
            return this;
        }

        public IdChooseBuilder setIcon(int res) {
            params.iconRes = res;
            return this;
        }

        public IdChooseBuilder setContentVisible(boolean visible){
            params.contentVisible = visible;
            return this;
        }

        // The color argument is not used; the highlight color is fixed.
        public IdChooseBuilder setHighlightDescription(String description,int start,int end,int color){
            // The span end is capped at the text length, for example end 20 on a 12-character
            // description becomes 12, while start is used as given.
            SpannableString s=new SpannableString(description);
            s.setSpan(new ForegroundColorSpan(Color.parseColor("#EB934D")),start,end>=description.length()?description.length():end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            params.description=s;
            return this;
        }

        public IdChooseBuilder setListener(IdChooseListener listener) {
            params.listener = listener;
            return this;
        }


        /**
         * The dialog is fully configured but not shown; the caller calls show().
         */
        public IdChooseDialog create() {
            IdChooseDialog d = new IdChooseDialog(context);
            params.apply(d);
            return d;
        }

    }

    /**
     * Defaults: empty title and description, content visible, logo icon and no listener.
     */
    public static class IdChooseParams {

        public Context context;

        public String title = "";

        public boolean contentVisible=true;

        public SpannableString description=new SpannableString("");

        public int iconRes = R.mipmap.logo;

        public IdChooseListener listener;

        public IdChooseParams(Context context) {
            this.context = context;
        }

        //应用更新至Dialog
        public void apply(IdChooseDialog dialog) {
            dialog.pictureView.setImageDrawable(context.getResources().getDrawable(iconRes));
            dialog.titleView.setText(title);
            dialog.descriptionView.setText(description);
            dialog.pictureOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dismiss does not fire the cancel listener, so each option produces exactly
                    // one listener call.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onPictureChoose();
                    }
                }
            });

            // INVISIBLE hides the content but keeps its space in the layout, unlike GONE.
            dialog.contentLayout.setVisibility(contentVisible ? View.VISIBLE : View.INVISIBLE);
            dialog.photoOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onPhotoChoose();
                    }
                }
            });
            dialog.cancelOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onCancelChoose();
                    }
                }
            });
            // Runs when the dialog is cancelled rather than dismissed, for example by back press,
            // outside tap, swipe-hide or accessibility dismiss.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    dialogInterface.dismiss();
                    if (listener != null) {
                        listener.onCancelChoose();
                    }
                }
            });
        }

    }

    /**
     * When a listener is set, one of its methods is called for each way the dialog closes; when it
     * is null, nothing is called.
     */
    public interface IdChooseListener {
        //拍摄
        void onPhotoChoose();

        //照片选择
        void onPictureChoose();

        //取消
        void onCancelChoose();

    }
}
