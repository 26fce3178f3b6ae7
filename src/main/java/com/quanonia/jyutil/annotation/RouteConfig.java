package com.quanonia.jyutil.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Route rule of an activity. Router reads it at run time from the target class.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RouteConfig {
    /**
     * Whether the page may only be opened when logged in.
     */
    boolean needLogin() default false;
}
