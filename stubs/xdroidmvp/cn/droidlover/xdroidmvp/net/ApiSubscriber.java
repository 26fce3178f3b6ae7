// Stand-in for the XDroidMvp library: the subscriber of a request, which reports failures as
// NetErrors.
package cn.droidlover.xdroidmvp.net;

import io.reactivex.subscribers.ResourceSubscriber;

/**
 * Subscribes to a request: onNext gets the result. On failure the error is made a NetError (when it
 * is not one already), given first to the registered provider's handleError, and then, unless the
 * provider reports it handled, to onFail.
 */
public abstract class ApiSubscriber<T> extends ResourceSubscriber<T> {

    protected abstract void onFail(NetError error);

    @Override
    public void onError(Throwable t) {
        NetError error = XApi.toError(t);
        NetProvider provider = XApi.getCommonProvider();
        if (provider == null || !provider.handleError(error)) {
            onFail(error);
        }
    }

    @Override
    public void onComplete() {
    }
}
