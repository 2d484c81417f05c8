/*
 * Loads each banner item into its ImageView with Glide, choosing by the item's type: an Integer is
 * a drawable resource id, a BannerBean gives its url, and anything else goes to Glide as it is.
 */
package com.lordemex.msgremind.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lordemex.msgremind.response.OpenDeviceInfo;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads banner images: a drawable resource id, or the image of a server banner.
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (path instanceof Integer) {
            Glide.with(context).load((Integer) path).into(imageView);
        } else if (path instanceof OpenDeviceInfo.BannerBean) {
            Glide.with(context).load(((OpenDeviceInfo.BannerBean) path).getUrl()).into(imageView);
        } else {
            Glide.with(context).load(path).into(imageView);
        }
    }
}
