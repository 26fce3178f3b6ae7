/*
 * Empty type returned by addInterface so that calls can be chained.
 */
package com.elrevan.ib.common.jyweb.jsbridge;

public interface JsBridge {
}
