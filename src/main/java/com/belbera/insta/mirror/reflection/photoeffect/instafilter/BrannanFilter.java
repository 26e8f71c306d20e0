/*
 * Tints the picture halfway to sepia, then raises contrast and slightly drains colour, in that
 * order.
 */
package com.belbera.insta.mirror.reflection.photoeffect.instafilter;

import android.content.Context;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;

/**
 * Brannan: high contrast, low saturation with a sepia tint.
 */
public class BrannanFilter extends GPUImageFilterGroup {

    public BrannanFilter(Context context) {
        addFilter(new GPUImageSepiaFilter(0.5f));
        // Contrast 1.4 spreads tones away from mid grey: 0.6 becomes (0.6 - 0.5) * 1.4 + 0.5 =
        // 0.64.
        addFilter(new GPUImageContrastFilter(1.4f));
        addFilter(new GPUImageSaturationFilter(0.8f));
    }
}
