// Stand-in for the XDroidMvp library: the provider's hook on every request and response.
package cn.droidlover.xdroidmvp.net;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Applied by an OkHttp interceptor, ahead of the provider's own interceptors: the request it
 * returns is the one sent, the response it returns is the one read.
 */
public interface RequestHandler {
    Request onBeforeRequest(Request request, Interceptor.Chain chain);

    Response onAfterRequest(Response response, Interceptor.Chain chain);
}
