/*
 * Adds a sepia tint, raises contrast, darkens the picture and then adds a heavy vignette.
 */
package com.belbera.insta.mirror.reflection.photoeffect.instafilter;

import android.content.Context;
import android.graphics.PointF;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * Sutro: dark, muted sepia-purple tones with a heavy vignette.
 */
public class SutroFilter extends GPUImageFilterGroup {

    public SutroFilter(Context context) {
        addFilter(new GPUImageSepiaFilter(0.4f));
        addFilter(new GPUImageContrastFilter(1.2f));
        // A negative brightness subtracts 0.1 from each channel, so 0.5 becomes 0.4.
        addFilter(new GPUImageBrightnessFilter(-0.1f));
        // The fade starts 0.2 from the middle and reaches full black at 0.7, sooner than the other
        // vignettes in these filters.
        addFilter(new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[] {0.0f, 0.0f, 0.0f}, 0.2f, 0.7f));
    }
}
