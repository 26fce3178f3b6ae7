// Stand-in for the XDroidMvp library: the net layer's error, with a type and a message.
package cn.droidlover.xdroidmvp.net;

/**
 * The error a request ends with. Types: 0 other, 1 no network (host not found, no connection,
 * timeout, other I/O failure), 2 session no longer valid (the model's isAuthError), 3 business
 * error (the model's isBizError), 4 unreadable response, 5 HTTP error status (the message then
 * reads "HTTP &lt;code&gt; ...", e.g. "HTTP 401 Unauthorized"). The message is never null.
 */
public class NetError extends Exception {
    static final int OTHER = 0;
    static final int NETWORK = 1;
    static final int AUTH = 2;
    static final int BUSINESS = 3;
    static final int PARSE = 4;
    static final int HTTP = 5;

    private final int type;

    NetError(String message, int type) {
        super(message == null ? "" : message);
        this.type = type;
    }

    NetError(Throwable cause, int type) {
        super(cause.getMessage() == null ? cause.getClass().getName() : cause.getMessage(), cause);
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
