/*
 * Turns a JavaScript function name and string arguments into a "javascript:name(args)" string and
 * runs it on the WebView. On KitKat and later it uses evaluateJavascript and passes the result to
 * an optional callback; on older versions it uses loadUrl. Every invoke overload funnels into the
 * three-argument one. That overload asks buildArguments to render the argument list.
 * buildArguments uses isJsonLiteral to choose between inserting a parameter bare and quoting and
 * escaping it.
 */
package com.elrevan.ib.common.jyweb.bridge;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds "javascript:" call strings and runs them on a WebView.
 */
public abstract class WebViewJsExecutor {
    /**
     * @param webView webview
     */
    WebViewJsExecutor(WebView webView) {
        this.webView = webView;
    }

    private WebView webView;

    public void evaluate(String script, ValueCallback<String> callback) {
        // Below KitKat, loadUrl returns no value, so the callback is never called on that path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            evaluateJavascript(script, callback);
        } else {
            loadUrl(script);
        }
    }

    private void loadUrl(String script) {
        webView.loadUrl(script);
    }

    private void evaluateJavascript(String script, ValueCallback<String> callback) {
        // The wrapper forwards the result and skips a null callback, so the overloads that pass
        // null need no callback.
        webView.evaluateJavascript(script, new ValueCallback() {
            @Override
            public void onReceiveValue(Object value) {
                handleResult((String) value);
            }

            public void handleResult(String result) {
                if (callback != null) {
                    callback.onReceiveValue(result);
                }
            }
        });
    }


    public void invoke(final String methodName, ValueCallback<String> callback, final String... parameters) {
        StringBuilder builder = new StringBuilder();
        // Example: invoke("show", null, "a\"b", "{\"x\":1}") gives javascript:show("a\"b" ,
        // {"x":1}). The first argument is not JSON, so it is escaped and quoted; the second parses
        // as an object, so it goes in bare.
        final String method = "javascript:" + methodName;
        builder.append(method);
        // A null array and an empty array both give an empty argument list, so invoke(name) yields
        // javascript:name().
        if (parameters != null && parameters.length != 0) {
            builder.append("(");
            builder.append(buildArguments(parameters));
            builder.append(")");
        } else {
            builder.append("()");
        }
        evaluate(builder.toString(), callback);
    }

    /**
     * @param parameters 可变参数
     * @return 转成string
     */
    private String buildArguments(final String... parameters) {
        final StringBuilder arguments = new StringBuilder();
        for (int i = 0; i < parameters.length; i++) {
            String param = parameters[i];
            // Text that parses as a JSON object or array goes in bare. Anything else is wrapped in
            // double quotes, with backslashes, double quotes and line breaks escaped.
            if (!isJsonLiteral(param)) {
                // A null parameter fails isJsonLiteral and appends the text null between the
                // quotes, so JavaScript receives the string "null".
                arguments.append("\"").append(param == null ? null : param.replace("\\", "\\\\").replace("\"", "\\\"")
                        .replace("\n", "\\n").replace("\r", "\\r")).append("\"");
            } else {
                arguments.append(param);
            }
            // The " , " separator is skipped after the last argument only.
            if (i == parameters.length - 1) {
                continue;
            }
            arguments.append(" , ");
        }
        return arguments.toString();
    }

    public void invoke(final String methodName, final String... parameters) {
        invoke(methodName, null, parameters);
    }

    public void invoke(final String methodName) {
        invoke(methodName, (String[]) null);
    }

    /**
     * Null or empty text returns false. Text starting with "[" must parse as a JSONArray and
     * anything else as a JSONObject. So a bare number or true is treated as plain text and gets
     * quoted.
     */
    static boolean isJsonLiteral(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }

        try {
            if (str.startsWith("[")) {
                new JSONArray(str);
            } else {
                new JSONObject(str);
            }
            // 解析成功，是json格式，非字符串
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public static final String INTERFACE_NAME = "a";
}
