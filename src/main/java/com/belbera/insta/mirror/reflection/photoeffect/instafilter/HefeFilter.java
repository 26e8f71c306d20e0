/*
 * Sharply raises contrast, boosts saturation, warms the colours and darkens the edges, in that
 * order.
 */
package com.belbera.insta.mirror.reflection.photoeffect.instafilter;

import android.content.Context;
import android.graphics.PointF;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * Hefe: high contrast, saturated and warm with a vignette.
 */
public class HefeFilter extends GPUImageFilterGroup {

    public HefeFilter(Context context) {
        // Contrast 1.5 pushes 0.6 to (0.6 - 0.5) * 1.5 + 0.5 = 0.65 and 0.4 to 0.35.
        addFilter(new GPUImageContrastFilter(1.5f));
        addFilter(new GPUImageSaturationFilter(1.3f));
        addFilter(new GPUImageRGBFilter(1.1f, 1.0f, 0.9f));
        // Black vignette from the centre: no change within 0.3 of the middle, fully black beyond
        // 0.75.
        addFilter(new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[] {0.0f, 0.0f, 0.0f}, 0.3f, 0.75f));
    }
}
