/*
 * Marks an activity class with the layout id that ActivityHelper.inject passes to setContentView.
 * Runtime retention lets that reflective lookup find it.
 */
package com.selnovan.cuplibrary.weight.util.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The layout that ActivityHelper.inject sets as the activity's content view.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface LayoutInject {
    int value();
}
