/*
 * OkHttp interceptor that logs each request and response through XLog and reacts to HTTP 401. On a
 * 401 it clears the stored login token and sends the user to LoginActivity in a fresh task. Query
 * tokens and authorization or cookie headers are masked before logging. A response body can be
 * read only once, so a readable body is read into a string and a new body is built from it for the
 * rest of the chain. Exceptions raised while logging are caught and printed.
 */
package com.elrevan.ib.common.api;

import android.content.Intent;

import cn.droidlover.xdroidmvp.log.XLog;

import com.elrevan.ib.App;
import com.elrevan.ib.user.activity.LoginActivity;
import com.quanonia.jyutil.Router;

import java.io.IOException;
import java.net.URLDecoder;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class LogInterceptor implements Interceptor {
    /**
     * Gives access to the current activity for the 401 redirect.
     */
    private App app = null;
    public LogInterceptor(App app)
{
    this.app = app;
}
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        logRequest(request);
        // The request is logged before it is sent. The response may be replaced by one with a
        // rebuilt body, and that replacement is what callers receive.
        return logResponse(chain.proceed(request));
    }

    private void  logRequest(Request request){
        try {
            String url = urlForLog(request.url());
            Headers headers = request.headers();

            // The masked URL is percent-decoded for readability, so for example %20 appears as a
            // space.
            XLog.d("AppLogInterceptor", "url : %s", URLDecoder.decode(url, "UTF-8"));
            XLog.d("AppLogInterceptor", "method :  " + request.method());
            if (headers != null && headers.size() > 0) {
                XLog.d("AppLogInterceptor", "headers : " + headersForLog(headers));
            }
            RequestBody requestBody = request.body();
            if (requestBody != null) {
                MediaType mediaType = requestBody.contentType();
                if (mediaType != null) {
                    // Only text-like bodies are serialized for the log. Other media types are
                    // noted but never copied into a buffer.
                    if (isReadableMediaType(mediaType)) {
                        XLog.d("AppLogInterceptor", "params :  " + readRequestBody(request));
                    } else {
                        XLog.d("AppLogInterceptor", "params :  maybe [file part] , too large too print , ignored!");
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private Response logResponse(Response response){
        try {
            // newBuilder().build() copies the response object but shares its body, so reading
            // newResponse's body also consumes the original's.
            Response newResponse = response.newBuilder().build();
            // On a 401, and only when an activity is current, the token is blanked in shared prefs
            // and the router is marked logged out. LoginActivity then replaces the task. The 401
            // response still goes back to the caller.
            if (newResponse.code() == 401) {
                if (app.currentActivity != null) {
                    cn.droidlover.xdroidmvp.cache.SharedPref.getInstance(app.currentActivity).putString("login_token", "");
                    Router.getInstance().setLoggedIn(false);
                    Intent intent = new Intent(app.currentActivity, LoginActivity.class);

                    intent.setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    Router.getInstance().open(app.currentActivity, intent);
                }
                return newResponse;
            }else if (newResponse.code() != 200){
                return newResponse;
            }
            ResponseBody body = newResponse.body();
            // Duration is receivedResponseAtMillis minus sentRequestAtMillis. For example, sent at
            // 1000 and received at 1250 logs a duration of 250.
            XLog.d("requestStart-requestEnd", String.format("url:%s start:%d-end:%d=duration:%d",
                    urlForLog(response.request().url()),
                    response.sentRequestAtMillis(),
                    response.receivedResponseAtMillis(),
                    response.receivedResponseAtMillis() - response.sentRequestAtMillis()));
            if (body != null) {
                MediaType mediaType = body.contentType();
                if (mediaType != null) {
                    if (isReadableMediaType(mediaType)) {
                        // string() drains the body, so a new body with the same media type is
                        // built from the text and attached to a fresh response.
                        String resp = body.string();
                        XLog.println(3, "AppLogInterceptor", urlForLog(response.request().url()));
                        XLog.println(3, "AppLogInterceptor", resp);
                        body = ResponseBody.create(mediaType, resp);
                        return response.newBuilder().body(body).build();
                    } else {
                        XLog.d("AppLogInterceptor", "data :  maybe [file part] , too large too print , ignored!");

                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached for absent or unreadable bodies and after a caught exception. The response is
        // returned as received.
        return response;
    }





    private String urlForLog(HttpUrl url) {
        // Only the token parameter's value is masked. Every other query parameter is logged
        // unchanged.
        if (url.queryParameter("token") != null) {
            return url.newBuilder().setQueryParameter("token", "***").build().toString();
        }
        return url.toString();
    }

    private String headersForLog(Headers headers) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < headers.size(); i++) {
            String name = headers.name(i);
            String value = headers.value(i);
            // Names compare case-insensitively, so cookie or AUTHORIZATION are masked too. Each
            // header line ends with a newline.
            if ("Authorization".equalsIgnoreCase(name) || "Cookie".equalsIgnoreCase(name)
                    || "Set-Cookie".equalsIgnoreCase(name)) {
                value = "***";
            }
            result.append(name).append(": ").append(value).append("\n");
        }
        return result.toString();
    }

    /**
     * Only the subtype is checked, so application/json and text/json both pass; octet-stream and
     * other binary bodies are not read.
     */
    private boolean isReadableMediaType(MediaType type) {
        return type != null && ("text".equals(type.subtype()) || "json".equals(type.subtype())
                || "xml".equals(type.subtype()) || "html".equals(type.subtype())
                || "webviewhtml".equals(type.subtype())
                || "x-www-form-urlencoded".equals(type.subtype()));
    }

    /**
     * Serializes the body into an okio Buffer and decodes it as UTF-8. An IOException yields a
     * fixed message instead of failing the log.
     */
    private String readRequestBody(Request request) {
        try {
            Request copy = request.newBuilder().build();
            final Buffer buffer = new Buffer();
            copy.body().writeTo(buffer);
            return buffer.readUtf8();
        } catch (IOException e) {
            return "something error when show requestBody.";
        }
    }
}
