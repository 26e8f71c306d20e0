/*
 * Adds a light sepia tint, raises contrast, brightens slightly, then adds a pinkish tilt.
 */
package com.belbera.insta.mirror.reflection.photoeffect.instafilter;

import android.content.Context;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;

/**
 * Nashville: warm pinkish tint, slightly bright and contrasty.
 */
public class NashvilleFilter extends GPUImageFilterGroup {

    public NashvilleFilter(Context context) {
        addFilter(new GPUImageSepiaFilter(0.2f));
        addFilter(new GPUImageContrastFilter(1.2f));
        addFilter(new GPUImageBrightnessFilter(0.05f));
        // Scales red up and green down, with blue unchanged: 0.5 becomes red 0.55 and green 0.475.
        addFilter(new GPUImageRGBFilter(1.1f, 0.95f, 1.0f));
    }
}
