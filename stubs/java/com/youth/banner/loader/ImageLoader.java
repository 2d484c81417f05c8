/*
 * Stand-in for the Banner library (com.youth.banner), which no registry serves here.
 * ImageLoader: the app's hook that puts one banner entry (a resource id, a URL, a bean ...) into
 * the ImageView of one carousel page.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /**
     * Makes the view of one page; the banner then hands it to displayImage.
     */
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
