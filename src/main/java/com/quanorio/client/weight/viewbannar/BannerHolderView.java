/*
 * createView must run before updateUI, which loads the URL into the image view made there. One
 * holder keeps one image view, so each page needs its own holder. FIT_XY stretches the picture to
 * the page without keeping its aspect ratio.
 */
package com.quanorio.client.weight.viewbannar;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.quanorio.client.account.AccountManager;

/**
 * One banner page: a picture loaded from its URL, filling the page.
 */
public class BannerHolderView {

    private ImageView imageView;

    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    public void updateUI(Context context, int position, String url) {
        AccountManager.getInstance().loadImage(context, imageView, url);
    }
}
