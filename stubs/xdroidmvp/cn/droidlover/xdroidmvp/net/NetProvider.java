// Stand-in for the XDroidMvp library: the net provider, the app's configuration of the HTTP client.
package cn.droidlover.xdroidmvp.net;

import okhttp3.Cache;
import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Registered once with XApi.registerProvider. XApi builds each client from it; ApiSubscriber
 * hands it every error.
 */
public interface NetProvider {
    /** Interceptors added to the client after the request handler (configHandler); null: none. */
    Interceptor[] configInterceptors();

    /** Cookie store of the client; null for none. */
    CookieJar configCookie();

    /** Hook on every request and response; null for none. */
    RequestHandler configHandler();

    /** Connect timeout in milliseconds. */
    long configConnectTimeoutMills();

    /** Read timeout in milliseconds. */
    long configReadTimeoutMills();

    /** Whether the net layer logs its requests; this stand-in gives it no effect. */
    boolean configLogEnable();

    /** Whether the progress of transfers is reported; this stand-in gives it no effect. */
    boolean dispatchProgressEnable();

    /** Response cache of the client; null for none. */
    Cache configCache();

    /** Last say on the client: called with the builder before it is built. */
    void configHttps(OkHttpClient.Builder builder);

    /**
     * Handles an error before the subscriber sees it.
     *
     * @return true when handled, so the subscriber's onFail is not called
     */
    boolean handleError(NetError error);
}
