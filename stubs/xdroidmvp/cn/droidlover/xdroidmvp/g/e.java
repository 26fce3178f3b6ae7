// Stand-in for the XDroidMvp library: the net provider, the app's configuration of the HTTP client.
package cn.droidlover.xdroidmvp.g;

import okhttp3.Cache;
import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Registered once with XApi.registerProvider. XApi builds each client from it; ApiSubscriber
 * hands it every error.
 */
public interface e {
    /** Interceptors added to the client after the request handler (configHandler); null: none. */
    Interceptor[] a();

    /** Cookie store of the client; null for none. */
    CookieJar b();

    /** Hook on every request and response; null for none. */
    f c();

    /** Connect timeout in milliseconds. */
    long d();

    /** Read timeout in milliseconds. */
    long e();

    /** Whether the net layer logs its requests; this stand-in gives it no effect. */
    boolean f();

    /** Whether the progress of transfers is reported; this stand-in gives it no effect. */
    boolean g();

    /** Response cache of the client; null for none. */
    Cache h();

    /** Last say on the client: called with the builder before it is built. */
    void a(OkHttpClient.Builder builder);

    /**
     * Handles an error before the subscriber sees it.
     *
     * @return true when handled, so the subscriber's onFail is not called
     */
    boolean a(d error);
}
