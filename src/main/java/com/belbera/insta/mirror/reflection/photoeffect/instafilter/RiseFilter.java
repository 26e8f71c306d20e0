/*
 * Brightens slightly, adds a light sepia tint, then softens contrast and saturation.
 */
package com.belbera.insta.mirror.reflection.photoeffect.instafilter;

import android.content.Context;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;

/**
 * Rise: soft warm glow, brighter with lower contrast.
 */
public class RiseFilter extends GPUImageFilterGroup {

    public RiseFilter(Context context) {
        addFilter(new GPUImageBrightnessFilter(0.05f));
        addFilter(new GPUImageSepiaFilter(0.2f));
        // Contrast 0.9 pulls tones toward mid grey: 0.7 becomes (0.7 - 0.5) * 0.9 + 0.5 = 0.68.
        addFilter(new GPUImageContrastFilter(0.9f));
        addFilter(new GPUImageSaturationFilter(0.9f));
    }
}
