/*
 * Warms the colours, raises contrast and darkens the edges.
 */
package com.belbera.insta.mirror.reflection.photoeffect.instafilter;

import android.content.Context;
import android.graphics.PointF;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * Toaster: warm and contrasty with a vignette.
 */
public class ToasterFilter extends GPUImageFilterGroup {

    public ToasterFilter(Context context) {
        // Channel multipliers: 0.6 becomes red 0.69 and blue 0.51.
        addFilter(new GPUImageRGBFilter(1.15f, 1.0f, 0.85f));
        addFilter(new GPUImageContrastFilter(1.4f));
        // Black vignette with no change within 0.3 of the middle and full black beyond 0.75.
        addFilter(new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[] {0.0f, 0.0f, 0.0f}, 0.3f, 0.75f));
    }
}
