/*
 * Type-level annotation with a required flag; with default class retention, reflection cannot see
 * it at run time.
 */
package com.quanonia.jyutil.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks a page that needs a logged-in user.
 */
@Target(ElementType.TYPE)
public @interface RequireLogin {
    boolean required();
}
