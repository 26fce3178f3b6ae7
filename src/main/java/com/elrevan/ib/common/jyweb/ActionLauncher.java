/*
 * Wraps ActionActivity's photo flow so that callers receive the chosen picture's path through a
 * Handler.Callback. One instance is created eagerly and shared. start passes the type and activity
 * through and turns the PhotoCallback result into a Message.
 */
package com.elrevan.ib.common.jyweb;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

/**
 * Starts a picture job (camera or album) through ActionActivity and hands the picture's local
 * path back to a Handler.Callback as the Message's obj.
 */
public class ActionLauncher {

    private static final ActionLauncher instance = new ActionLauncher();

    private ActionLauncher() {
    }

    public static ActionLauncher getInstance() {
        return instance;
    }

    /**
     * The callback is called only when a picture was taken or picked.
     */
    public void start(ActionActivity.PhotoType type, Activity activity, final Handler.Callback callback) {
        ActionActivity.start(type, activity, new ActionActivity.PhotoCallback() {
            @Override
            public void onPhotoResult(String imgPath) {
                // Message.obtain takes a message from the global pool. Only obj is set, what stays
                // 0, and the callback is called directly rather than posted to a Handler, so it
                // runs on whatever thread delivers the photo result.
                Message message = Message.obtain();
                message.obj = imgPath;
                callback.handleMessage(message);
            }
        });
    }
}
