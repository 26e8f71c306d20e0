/*
 * Lowers contrast, boosts saturation a little, then adds a faint sepia tint.
 */
package com.belbera.insta.mirror.reflection.photoeffect.instafilter;

import android.content.Context;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;

/**
 * Sierra: faded and soft with a slight warm tint.
 */
public class SierraFilter extends GPUImageFilterGroup {

    public SierraFilter(Context context) {
        // Contrast 0.8 flattens tones toward mid grey: 0.9 becomes (0.9 - 0.5) * 0.8 + 0.5 = 0.82.
        addFilter(new GPUImageContrastFilter(0.8f));
        addFilter(new GPUImageSaturationFilter(1.2f));
        addFilter(new GPUImageSepiaFilter(0.15f));
    }
}
