// Stand-in for the PhotoView library (com.github.chrisbanes.photoview, not served by any registry here): called members only.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

/** Told of a tap on the photo, with the tap's position as fractions (0..1) of the photo's size. */
public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
