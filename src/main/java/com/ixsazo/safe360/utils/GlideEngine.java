/*
 * Adapts Glide to the picture picker's ImageEngine. Plain loads go straight into the ImageView,
 * and folder covers and grid cells are center-cropped. The preview load decodes a Bitmap itself so
 * it can choose between the normal view and the long-image view. createGlideEngine hands out one
 * shared instance.
 */
package com.ixsazo.safe360.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * Loads the picture picker's images with Glide.
 */
public class GlideEngine implements ImageEngine {
    /**
     * Created on first request and then reused; the engine keeps no state of its own.
     */
    private static GlideEngine instance;

    private GlideEngine() {
    }

    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Preview: a very tall picture goes to the zoomable long-image view, any other to imageView.
     */
    @Override
    public void loadImage(Context context, String url, final ImageView imageView,
                          final SubsamplingScaleImageView longImageView, final OnImageCompleteCallback callback) {
        // onShowLoading is matched by onHideLoading on both success and failure, so the loading
        // indicator is cleared either way. A load that is only cleared calls neither.
        if (callback != null) {
            callback.onShowLoading();
        }
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                if (callback != null) {
                    callback.onHideLoading();
                }
                // A picture counts as long when its height exceeds three times its width. A
                // 1080×4000 bitmap (4000 > 3240) goes to longImageView, while a 1080×3000 one
                // (3000 < 3240) goes to imageView. With no longImageView, imageView is always
                // used.
                boolean isLong = longImageView != null && resource.getHeight() > resource.getWidth() * 3;
                if (isLong) {
                    longImageView.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.GONE);
                    // Passes the already-decoded bitmap to the long view instead of loading the
                    // url a second time.
                    longImageView.setImage(ImageSource.cachedBitmap(resource));
                } else {
                    // The view not used is hidden, so a reused preview never shows both an old
                    // image and the new one.
                    if (longImageView != null) {
                        longImageView.setVisibility(View.GONE);
                    }
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageBitmap(resource);
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                if (callback != null) {
                    callback.onHideLoading();
                }
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // asBitmap shows only a still frame of an animated image in the folder list. The grid load
        // below keeps the default type, so GIFs there can animate.
        Glide.with(context).asBitmap().load(url).centerCrop().into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }
}
