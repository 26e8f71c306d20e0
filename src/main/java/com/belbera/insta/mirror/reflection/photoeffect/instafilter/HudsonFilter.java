/*
 * Brightens the picture, softens contrast and cools the colours.
 */
package com.belbera.insta.mirror.reflection.photoeffect.instafilter;

import android.content.Context;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;

/**
 * Hudson: bright and cool, with an icy blue tint.
 */
public class HudsonFilter extends GPUImageFilterGroup {

    public HudsonFilter(Context context) {
        addFilter(new GPUImageBrightnessFilter(0.1f));
        addFilter(new GPUImageContrastFilter(0.9f));
        // Red is scaled down and blue up: 0.6 becomes red 0.54 and blue 0.69.
        addFilter(new GPUImageRGBFilter(0.9f, 1.0f, 1.15f));
    }
}
