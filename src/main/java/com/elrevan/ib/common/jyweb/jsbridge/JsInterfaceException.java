/*
 * Unchecked exception thrown when an object exposes no JavaScript-callable methods.
 */
package com.elrevan.ib.common.jyweb.jsbridge;

public class JsInterfaceException extends RuntimeException {
    JsInterfaceException(String mes) {
        super(mes);
    }
}
