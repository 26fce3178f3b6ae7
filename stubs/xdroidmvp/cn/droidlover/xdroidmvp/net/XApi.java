// Stand-in for the XDroidMvp library: the net layer (Retrofit 2 over OkHttp 3, Gson, RxJava 2).
package cn.droidlover.xdroidmvp.net;

import com.google.gson.JsonParseException;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.reactivestreams.Publisher;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit instances the services are created from, and the transformers that requests
 * are composed with.
 */
public class XApi {
    private static NetProvider provider;
    private static final XApi INSTANCE = new XApi();

    private final Map<String, Retrofit> retrofits = new HashMap<>();

    public static XApi getInstance() {
        return INSTANCE;
    }

    /**
     * Registers the provider that every client built afterwards is configured from.
     */
    public static void registerProvider(NetProvider netProvider) {
        provider = netProvider;
    }

    /**
     * A Retrofit for baseUrl, made once per URL and flag: OkHttp client from the provider, Gson
     * converter, and with withRx the RxJava 2 call adapter (needed by services that return
     * Flowable).
     */
    public synchronized Retrofit getRetrofit(String baseUrl, boolean withRx) {
        String key = baseUrl + "|" + withRx;
        Retrofit retrofit = retrofits.get(key);
        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client())
                    .addConverterFactory(GsonConverterFactory.create());
            if (withRx) {
                builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            }
            retrofit = builder.build();
            retrofits.put(key, retrofit);
        }
        return retrofit;
    }

    private static OkHttpClient client() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (provider == null) {
            return builder.build();
        }
        builder.connectTimeout(provider.configConnectTimeoutMills(), TimeUnit.MILLISECONDS);
        builder.readTimeout(provider.configReadTimeoutMills(), TimeUnit.MILLISECONDS);
        CookieJar cookieJar = provider.configCookie();
        if (cookieJar != null) {
            builder.cookieJar(cookieJar);
        }
        Cache cache = provider.configCache();
        if (cache != null) {
            builder.cache(cache);
        }
        final RequestHandler handler = provider.configHandler();
        if (handler != null) {
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = handler.onBeforeRequest(chain.request(), chain);
                    return handler.onAfterRequest(chain.proceed(request), chain);
                }
            });
        }
        Interceptor[] interceptors = provider.configInterceptors();
        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
        }
        provider.configHttps(builder);
        return builder.build();
    }

    /**
     * Subscribes on the io scheduler and delivers on the main thread.
     */
    public static <T> FlowableTransformer<T, T> getScheduler() {
        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher<T> apply(Flowable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Turns a model that reports an error (see IModel) into a NetError, and every other failure
     * into a NetError of the matching type.
     */
    public static <T> FlowableTransformer<T, T> getApiTransformer() {
        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher<T> apply(Flowable<T> upstream) {
                return upstream.flatMap(new Function<T, Publisher<T>>() {
                    @Override
                    public Publisher<T> apply(T model) {
                        if (model instanceof IModel) {
                            IModel checked = (IModel) model;
                            if (checked.isAuthError()) {
                                return Flowable.error(new NetError(checked.getErrorMsg(), NetError.AUTH));
                            }
                            if (checked.isBizError()) {
                                return Flowable.error(new NetError(checked.getErrorMsg(), NetError.BUSINESS));
                            }
                        }
                        return Flowable.just(model);
                    }
                }).onErrorResumeNext(new Function<Throwable, Publisher<T>>() {
                    @Override
                    public Publisher<T> apply(Throwable t) {
                        return Flowable.error(toError(t));
                    }
                });
            }
        };
    }

    /**
     * The transformer for a request made for the screen view: the same checks and error mapping as
     * getApiTransformer(). The screen's lifecycle is bound separately, with its bindToLifecycle().
     */
    public static <T> FlowableTransformer<T, T> getApiTransformer(cn.droidlover.xdroidmvp.mvp.IView view) {
        return getApiTransformer();
    }

    static NetProvider getCommonProvider() {
        return provider;
    }

    /**
     * The NetError for t: t itself when it is one; otherwise typed by what failed.
     */
    static NetError toError(Throwable t) {
        if (t instanceof NetError) {
            return (NetError) t;
        }
        if (t instanceof HttpException) {
            return new NetError(t, NetError.HTTP);
        }
        if (t instanceof JsonParseException || t instanceof com.google.gson.stream.MalformedJsonException) {
            return new NetError(t, NetError.PARSE);
        }
        if (t instanceof IOException) {
            return new NetError(t, NetError.NETWORK);
        }
        return new NetError(t, NetError.OTHER);
    }
}
