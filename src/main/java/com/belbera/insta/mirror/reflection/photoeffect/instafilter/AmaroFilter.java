/*
 * Brightens the picture, flattens contrast a little and boosts saturation, each step working on
 * the output of the one before.
 */
package com.belbera.insta.mirror.reflection.photoeffect.instafilter;

import android.content.Context;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;

/**
 * Amaro: brighter, softer contrast and more saturated colours.
 */
public class AmaroFilter extends GPUImageFilterGroup {

    public AmaroFilter(Context context) {
        addFilter(new GPUImageBrightnessFilter(0.08f));
        // A mid grey of 0.5, brightened to 0.58, becomes (0.58 - 0.5) * 0.9 + 0.5 = 0.572 here.
        addFilter(new GPUImageContrastFilter(0.9f));
        addFilter(new GPUImageSaturationFilter(1.5f));
    }
}
