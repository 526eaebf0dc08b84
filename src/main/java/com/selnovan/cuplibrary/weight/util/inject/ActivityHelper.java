/*
 * Sets up an activity by reflection. The class-level LayoutInject supplies the content view. Then
 * every ViewInject field, on the class and on each superclass below Activity, is set to the view
 * with that id. The layout is set first because the lookups search the view that setContentView
 * installed.
 */
package com.selnovan.cuplibrary.weight.util.inject;

import android.app.Activity;

import java.lang.reflect.Field;

/**
 * Sets an activity's content view from its LayoutInject and fills its ViewInject fields.
 */
public class ActivityHelper {

    // Call after super.onCreate. setContentView goes through the activity's own override, so a
    // base activity's work there (EventBus registration) still runs.
    public static void inject(Activity activity) {
        // getAnnotation sees only the concrete class, because LayoutInject is not marked
        // inherited. A subclass of an annotated base activity therefore sets no layout unless it
        // carries its own annotation.
        LayoutInject layout = activity.getClass().getAnnotation(LayoutInject.class);
        if (layout != null) {
            activity.setContentView(layout.value());
        }
        // Fields declared in superclasses are filled too, up to Activity.
        for (Class<?> c = activity.getClass(); c != null && c != Activity.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject viewInject = field.getAnnotation(ViewInject.class);
                if (viewInject == null) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    // findViewById returns null for an id that the layout lacks, and that null is
                    // stored. A field whose type does not fit the found view makes set throw
                    // IllegalArgumentException, which is not caught here.
                    field.set(activity, activity.findViewById(viewInject.value()));
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
