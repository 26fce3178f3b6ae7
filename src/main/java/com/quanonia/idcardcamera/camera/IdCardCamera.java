/*
 * Thin wrapper holding the calling activity. It is used only to start CameraActivity, with the
 * side passed as both the extra and the request code.
 */
package com.quanonia.idcardcamera.camera;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the ID-card camera for an activity: {@code IdCardCamera.create(activity).openCamera(type)}.
 * The picture comes back to that activity's onActivityResult with the type as request code, result
 * code 17 and its file path in the extra "image_path".
 */
public class IdCardCamera {

    private final Activity activity;

    /**
     * The constructor is private, so instances come only from create.
     */
    private IdCardCamera(Activity activity) {
        this.activity = activity;
    }

    public static IdCardCamera create(Activity activity) {
        return new IdCardCamera(activity);
    }

    /**
     * @param type the side to take, 1 for the front and 2 for the back; also the request code
     */
    public void openCamera(int type) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra(CameraActivity.EXTRA_TYPE, type);
        // The result goes to the given activity, not to any fragment, because that activity starts
        // the request.
        activity.startActivityForResult(intent, type);
    }
}
