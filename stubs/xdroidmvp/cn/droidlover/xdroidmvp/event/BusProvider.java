// Stand-in for the XDroidMvp library: the event bus, over an RxJava 2 subject.
package cn.droidlover.xdroidmvp.event;

import android.os.Handler;
import android.os.Looper;

import com.blankj.rxbus.RxBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Process-wide event bus. A callback receives every event posted after it registered whose class
 * is the callback's type argument or a subclass of it. Callbacks run on the main thread: at once
 * when the event is posted there, otherwise posted to it. The screen bases drop an owner's
 * callbacks when the owner is destroyed (unregister).
 */
public class BusProvider {
    private static final BusProvider INSTANCE = new BusProvider();

    private final Subject<Object> bus = PublishSubject.create().toSerialized();
    private final Map<Object, CompositeDisposable> owners = new WeakHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static BusProvider getBus() {
        return INSTANCE;
    }

    /**
     * Registers callback for the event type it is declared with; owner is the screen it belongs to.
     */
    public <T> void subscribe(Object owner, final RxBus.Callback<T> callback) {
        final Class<T> type = eventType(callback);
        CompositeDisposable subscriptions;
        synchronized (owners) {
            subscriptions = owners.get(owner);
            if (subscriptions == null) {
                subscriptions = new CompositeDisposable();
                owners.put(owner, subscriptions);
            }
        }
        subscriptions.add(bus.ofType(type).subscribe(new Consumer<T>() {
            @Override
            public void accept(final T event) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    callback.onEvent(event);
                } else {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onEvent(event);
                        }
                    });
                }
            }
        }));
    }

    /**
     * Hands event to every callback registered for its type.
     */
    public void post(IBus.AbsEvent event) {
        bus.onNext(event);
    }

    /**
     * Drops every callback that owner registered.
     */
    public void unregister(Object owner) {
        CompositeDisposable subscriptions;
        synchronized (owners) {
            subscriptions = owners.remove(owner);
        }
        if (subscriptions != null) {
            subscriptions.dispose();
        }
    }

    /**
     * The type argument the callback's class gives RxBus.Callback, e.g. RefreshAllMsgEvent for
     * new RxBus.Callback&lt;RefreshAllMsgEvent&gt;() {...}; Object when it cannot be read.
     */
    @SuppressWarnings("unchecked")
    private static <T> Class<T> eventType(RxBus.Callback<T> callback) {
        for (Class<?> c = callback.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type[] supers = new Type[c.getGenericInterfaces().length + 1];
            supers[0] = c.getGenericSuperclass();
            System.arraycopy(c.getGenericInterfaces(), 0, supers, 1, supers.length - 1);
            for (Type t : supers) {
                if (t instanceof ParameterizedType
                        && ((ParameterizedType) t).getRawType() == RxBus.Callback.class) {
                    Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                    if (arg instanceof ParameterizedType) {
                        arg = ((ParameterizedType) arg).getRawType();
                    }
                    if (arg instanceof Class) {
                        return (Class<T>) arg;
                    }
                }
            }
        }
        return (Class<T>) Object.class;
    }
}
