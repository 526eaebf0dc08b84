/*
 * An ImageView that adds nothing of its own. Its three constructors pass straight through, so it
 * can be created in code or from a layout, with or without a style attribute.
 */
package com.quanorio.client.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The user's head photo.
 */
public class myImageView extends ImageView {

    public myImageView(Context context) {
        super(context);
    }

    public myImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public myImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
