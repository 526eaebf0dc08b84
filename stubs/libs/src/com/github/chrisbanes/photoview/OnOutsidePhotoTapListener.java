// Stand-in for the PhotoView library (com.github.chrisbanes.photoview, not served by any registry here): called members only.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

/** Told of a tap on the view outside the photo. */
public interface OnOutsidePhotoTapListener {
    void onOutsidePhotoTap(ImageView imageView);
}
