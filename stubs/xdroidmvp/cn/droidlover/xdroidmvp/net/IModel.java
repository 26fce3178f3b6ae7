// Stand-in for the XDroidMvp library: what the net layer asks of a response model.
package cn.droidlover.xdroidmvp.net;

/**
 * A response model that can tell the net layer it carries an error. XApi.getApiTransformer turns
 * such a model into a NetError instead of passing it on.
 */
public interface IModel {
    /** The server refused the request for a business reason (error type 3). */
    boolean isBizError();

    /** The message that goes with the error. */
    String getErrorMsg();

    /** The session is no longer valid, e.g. the account logged in elsewhere (error type 2). */
    boolean isAuthError();
}
