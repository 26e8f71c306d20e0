/*
 * Adds a light sepia tint, softens contrast, warms the colours and then darkens the edges.
 */
package com.belbera.insta.mirror.reflection.photoeffect.instafilter;

import android.content.Context;
import android.graphics.PointF;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * Earlybird: warm faded sepia with a vignette.
 */
public class EarlybirdFilter extends GPUImageFilterGroup {

    public EarlybirdFilter(Context context) {
        addFilter(new GPUImageSepiaFilter(0.2f));
        addFilter(new GPUImageContrastFilter(0.9f));
        // Multiplies each channel: red 0.8 becomes 0.88, blue 0.8 becomes 0.72, green is
        // unchanged.
        addFilter(new GPUImageRGBFilter(1.1f, 1.0f, 0.9f));
        // Black vignette around the picture's middle: points nearer than 0.3 are untouched and
        // points past 0.75 turn fully black, with a smooth fade between.
        addFilter(new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[] {0.0f, 0.0f, 0.0f}, 0.3f, 0.75f));
    }
}
