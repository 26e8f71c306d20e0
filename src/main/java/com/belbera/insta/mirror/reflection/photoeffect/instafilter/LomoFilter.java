/*
 * Raises contrast and saturation, then darkens the edges.
 */
package com.belbera.insta.mirror.reflection.photoeffect.instafilter;

import android.content.Context;
import android.graphics.PointF;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * Lomo: saturated and contrasty with a strong vignette.
 */
public class LomoFilter extends GPUImageFilterGroup {

    public LomoFilter(Context context) {
        addFilter(new GPUImageContrastFilter(1.4f));
        addFilter(new GPUImageSaturationFilter(1.5f));
        // This vignette starts at 0.25 and reaches full black at 0.7, nearer the middle than the
        // 0.3 and 0.75 used by the other vignette filters here.
        addFilter(new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[] {0.0f, 0.0f, 0.0f}, 0.25f, 0.7f));
    }
}
