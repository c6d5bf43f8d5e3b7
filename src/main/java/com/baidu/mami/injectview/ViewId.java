/*
 * Marks a view field; the id 0 means look it up by field name.
 */
package com.baidu.mami.injectview;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * view
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewId {
    int value() default 0;
}
