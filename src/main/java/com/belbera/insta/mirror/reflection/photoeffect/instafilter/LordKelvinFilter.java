/*
 * Gives a strong warm cast, then boosts saturation and slightly raises contrast.
 */
package com.belbera.insta.mirror.reflection.photoeffect.instafilter;

import android.content.Context;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;

/**
 * Lord Kelvin: strong warm orange-yellow cast, saturated.
 */
public class LordKelvinFilter extends GPUImageFilterGroup {

    public LordKelvinFilter(Context context) {
        // Channel multipliers: 0.6 becomes red 0.72, green 0.63 and blue 0.45.
        addFilter(new GPUImageRGBFilter(1.2f, 1.05f, 0.75f));
        addFilter(new GPUImageSaturationFilter(1.3f));
        addFilter(new GPUImageContrastFilter(1.1f));
    }
}
