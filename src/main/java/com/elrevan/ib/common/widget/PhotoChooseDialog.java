/*
 * Bottom sheet with photo, picture and cancel buttons; the first two dismiss it and then call the
 * matching PhotoChooseListener method, while cancel only dismisses.
 */
package com.elrevan.ib.common.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elrevan.ib.R;

public class PhotoChooseDialog extends BottomSheetBaseDialog {
    /**
     * Handlers read this when clicked, so it may be set at any time before a click; null makes the
     * buttons only dismiss.
     */
    PhotoChooseListener listener = null;

    public PhotoChooseDialog(Context context) {
        super(context);
        initViews();
    }

    public void setListener(PhotoChooseListener listener) {
        this.listener = listener;
    }

    private void initViews() {
        View v= getLayoutInflater().inflate(R.layout.dialog_photo, null);
        v.findViewById(R.id.photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(listener != null) {
                    listener.onPhotoChosen();
                }
            }
        });
        v.findViewById(R.id.picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(listener != null) {
                    listener.onPictureChosen();
                }
            }
        });
        v.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(v);

        // Clears the background of the sheet frame that now wraps v; any failure is only logged.
        try {
            ((ViewGroup) v.getParent()).setBackgroundResource(android.R.color
                    .transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No method covers cancelling, so neither the cancel button nor a back or outside-tap cancel
     * notifies the listener.
     */
    public interface PhotoChooseListener {
        void onPhotoChosen();

        void onPictureChosen();

    }

}
