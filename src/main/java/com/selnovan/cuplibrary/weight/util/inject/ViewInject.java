/*
 * Marks a field with the view id that ActivityHelper.inject finds and stores in it. It must keep
 * runtime retention, because the lookup reads it by reflection.
 */
package com.selnovan.cuplibrary.weight.util.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The view id that ActivityHelper.inject looks up for this field. Targets FIELD only, so Kotlin
 * puts it on the backing field of an annotated var.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {
    int value();
}
