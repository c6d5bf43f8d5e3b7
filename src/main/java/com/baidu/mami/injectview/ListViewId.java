/*
 * Marks a ListView field, with an optional id (0 means look it up by field name) and header and
 * footer layout ids to attach.
 */
package com.baidu.mami.injectview;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * ListView
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ListViewId {

    int lvid() default 0;

    int[] headerView() default {};

    int[] footerView() default {};
}
