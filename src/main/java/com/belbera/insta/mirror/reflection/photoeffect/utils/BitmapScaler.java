package com.belbera.insta.mirror.reflection.photoeffect.utils;

import android.graphics.Bitmap;

/**
 * Scales a bitmap to an exact size.
 */
public class BitmapScaler {

    public enum ScaleMode {
        /**
         * Scales to cover the whole target and cuts off what stands out on either side.
         */
        CROP
    }

    /**
     * Gives a width x height bitmap: the source scaled by one factor until it covers that size,
     * then cut to it around its centre.
     */
    public static Bitmap scale(Bitmap bitmap, int width, int height, ScaleMode mode) {
        float factor = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        int scaledWidth = Math.max(width, Math.round(bitmap.getWidth() * factor));
        int scaledHeight = Math.max(height, Math.round(bitmap.getHeight() * factor));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
        return Bitmap.createBitmap(scaled, (scaledWidth - width) / 2, (scaledHeight - height) / 2, width, height);
    }
}
