/*
 * Hooks for a clickable text span: handling the click and styling its paint.
 */
package com.quanorio.client.ui.callback;

import android.text.TextPaint;
import android.view.View;

public interface SpanClickListener {
    void onClickSpanText(View view);

    void applyDrawState(TextPaint ds);
}
