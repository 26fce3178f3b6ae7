/*
 * Type-level annotation with a required flag; having no retention, it defaults to class retention
 * and reflection cannot read it.
 */
package com.quanonia.jyutil.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks an activity's configuration. Kept out of run time.
 */
@Target(ElementType.TYPE)
public @interface ActivityConfig {
    boolean enabled();
}
