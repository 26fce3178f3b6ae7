/*
 * Selects whether checking is always on or only above API 17.
 */
package com.elrevan.ib.common.jyweb.jsbridge;

public enum JsCheckMode {
    DEFAULT_CHECK,
    STRICT_CHECK,
}
