/*
 * Handles a single JSON command channel, callNative, and dispatches on its "action" field.
 * "backAction" closes the hosting Activity and "share" opens a ShareDialog. Every other action,
 * and any payload that fails to parse, is dropped after at most a printed stack trace.
 */
package com.elrevan.ib.common.jyweb.jan.janinterface;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.elrevan.ib.common.jyweb.JYWebView;
import com.elrevan.ib.common.widget.ShareDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class EBaoInterface {
    private JYWebView jyWebView;

    private Handler deliver = new Handler(Looper.getMainLooper());

    private Context context;

    public EBaoInterface(JYWebView jyWebView, Context context) {
        this.jyWebView = jyWebView;
        this.context = context;
    }


    @JavascriptInterface
    public void callNative(String jsonStr) {
        //线程切换
        deliver.post(() -> {
                    // The raw payload is logged before parsing, so malformed commands still show
                    // up in the log.
                    Log.i("xxx", jsonStr);
                    try {
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        // A missing "action" key throws a JSONException, which is caught below, so
                        // nothing happens. Unknown actions fall to default and are ignored.
                        switch (jsonObject.getString("action")) {
                            case "backAction":
                                // The instanceof test already rejects null; a context that is not
                                // an Activity is left open.
                                if (context != null && context instanceof Activity) {
                                    ((Activity) context).finish();
                                }
                                break;
                            case "share":
                                // The values of type, imageUrl, musicUrl and videoUrl are
                                // discarded, but getString throws when a key is absent. The dialog
                                // therefore appears only when all eight keys are present.
                                jsonObject.getString("type");
                                String title = jsonObject.getString("title");
                                String desc = jsonObject.getString("desc");
                                String targetUrl = jsonObject.getString("targetUrl");
                                String thumbUrl = jsonObject.getString("thumbUrl");
                                jsonObject.getString("imageUrl");
                                jsonObject.getString("musicUrl");
                                jsonObject.getString("videoUrl");

                                ShareDialog.ShareBuilder shareBuilder = new ShareDialog.ShareBuilder(context);
                                ShareDialog shareDialog = shareBuilder.create();
                                // Only targetUrl, title, desc and thumbUrl reach the dialog.
                                shareDialog.setShareDataWithThumb(targetUrl, title, desc, thumbUrl);
                                shareDialog.show();

                                break;
                            default:
                                break;
                        }
                    } catch (JSONException e) {
                        // Parse errors are printed; the page gets no reply.
                        e.printStackTrace();
                    }
                }
        );
    }

}
