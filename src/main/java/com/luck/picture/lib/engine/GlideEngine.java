/*
 * The app's image engine for the picture selector (the served library does not include one):
 * every picture the selector shows is loaded through Glide.
 */
package com.luck.picture.lib.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belnono.zhimi.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * Each ImageEngine call becomes one Glide request bound to the given context; thumbnails use fixed
 * decode sizes and a placeholder, while both preview overloads go through loadPreview.
 */
public class GlideEngine implements ImageEngine {

    /**
     * The one shared engine, built on the first createGlideEngine call.
     */
    private static GlideEngine instance;

    private GlideEngine() {
    }

    /**
     * Later calls return the same instance; the lock is taken only while instance is still null,
     * and the second check inside it keeps two threads from both creating one.
     */
    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            synchronized (GlideEngine.class) {
                if (instance == null) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Plain load: Glide sizes and decodes the picture for the view with its default settings.
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // This overload passes its callback on, so loading is shown and hidden around the load.
        loadPreview(context, url, imageView, longImageView, callback);
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                          SubsamplingScaleImageView longImageView) {
        // No callback here, so nothing is told about loading.
        loadPreview(context, url, imageView, longImageView, null);
    }

    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Folder covers: override asks for 180 × 180 pixels and sizeMultiplier 0.5 halves that, so
        // the bitmap is decoded at 90 × 90, then center-cropped and rounded with an 8 px radius;
        // the placeholder shows until it arrives.
        Glide.with(context).asBitmap().load(url)
                .override(180, 180)
                .sizeMultiplier(0.5f)
                .transform(new CenterCrop(), new RoundedCorners(8))
                .placeholder(R.drawable.picture_image_placeholder)
                .into(imageView);
    }

    @Override
    public void loadAsGifImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // asGif decodes an animated picture so it plays in the view.
        Glide.with(context).asGif().load(url).into(imageView);
    }

    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Grid cells: decoded at 200 × 200 pixels and center-cropped to fill the cell, with the
        // placeholder until loaded.
        Glide.with(context).load(url)
                .override(200, 200)
                .centerCrop()
                .placeholder(R.drawable.picture_image_placeholder)
                .into(imageView);
    }

    /**
     * Preview: a very tall or wide picture goes to the zoomable long-image view, any other to the
     * plain ImageView; the callback, if any, shows loading until the bitmap arrives or fails.
     */
    private void loadPreview(Context context, String url, ImageView imageView,
                             SubsamplingScaleImageView longImageView, @Nullable OnImageCompleteCallback callback) {
        // Loaded as a Bitmap because the target must measure each picture to choose which of the
        // two views shows it.
        Glide.with(context).asBitmap().load(url).into(new ImageViewTarget<Bitmap>(imageView) {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                // super shows the placeholder in the ImageView before loading is reported.
                super.onLoadStarted(placeholder);
                if (callback != null) {
                    callback.onShowLoading();
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // super shows the error drawable; loading is hidden so a failed picture does not
                // leave the indicator showing.
                super.onLoadFailed(errorDrawable);
                if (callback != null) {
                    callback.onHideLoading();
                }
            }

            @Override
            protected void setResource(@Nullable Bitmap resource) {
                // Also called with null when the load starts, fails or is cleared.
                if (resource == null) {
                    return;
                }
                // Loading ends with the first real bitmap.
                if (callback != null) {
                    callback.onHideLoading();
                }
                // Without a long-image view no picture counts as long, so the calls below on
                // longImageView run only when it exists.
                boolean longImage = longImageView != null
                        && MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                if (longImageView != null) {
                    longImageView.setVisibility(longImage ? View.VISIBLE : View.GONE);
                }
                // After each load exactly one of the two views is visible.
                imageView.setVisibility(longImage ? View.GONE : View.VISIBLE);
                if (longImage) {
                    // Long pictures get quick-scale, zoom and a 100 ms double-tap zoom, with
                    // center-crop as the smallest scale so the picture cannot be zoomed out below
                    // covering the view.
                    longImageView.setQuickScaleEnabled(true);
                    longImageView.setZoomEnabled(true);
                    longImageView.setDoubleTapZoomDuration(100);
                    longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                    longImageView.setDoubleTapZoomStyle(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);
                    // The decoded bitmap is handed over directly, so the picture is not read a
                    // second time, together with a fixed starting state of scale 0, center (0, 0)
                    // and orientation 0.
                    longImageView.setImage(ImageSource.cachedBitmap(resource),
                            new ImageViewState(0, new PointF(0, 0), 0));
                } else {
                    // Any other picture goes straight into the plain ImageView.
                    imageView.setImageBitmap(resource);
                }
            }
        });
    }
}
