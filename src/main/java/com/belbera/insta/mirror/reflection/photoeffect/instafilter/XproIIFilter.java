/*
 * Raises contrast and saturation, shifts the colours toward green and away from blue, then darkens
 * the edges.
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
 * X-Pro II: cross-processed, vivid and contrasty with a vignette.
 */
public class XproIIFilter extends GPUImageFilterGroup {

    public XproIIFilter(Context context) {
        addFilter(new GPUImageContrastFilter(1.3f));
        addFilter(new GPUImageSaturationFilter(1.4f));
        // Green is scaled up and blue down: 0.6 becomes green 0.63 and blue 0.54.
        addFilter(new GPUImageRGBFilter(1.0f, 1.05f, 0.9f));
        // Black vignette with no change within 0.3 of the middle and full black beyond 0.75.
        addFilter(new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[] {0.0f, 0.0f, 0.0f}, 0.3f, 0.75f));
    }
}
