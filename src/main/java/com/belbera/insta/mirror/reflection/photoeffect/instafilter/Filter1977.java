/*
 * Raises contrast and brightness, boosts saturation, then tilts the colours toward red.
 */
package com.belbera.insta.mirror.reflection.photoeffect.instafilter;

import android.content.Context;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;

/**
 * 1977: bright, saturated, slightly faded pink-red tint.
 */
public class Filter1977 extends GPUImageFilterGroup {

    public Filter1977(Context context) {
        addFilter(new GPUImageContrastFilter(1.1f));
        addFilter(new GPUImageBrightnessFilter(0.05f));
        addFilter(new GPUImageSaturationFilter(1.3f));
        // Each channel is multiplied, so an input of 0.5 gives red 0.55 and green and blue 0.475.
        addFilter(new GPUImageRGBFilter(1.1f, 0.95f, 0.95f));
    }
}
