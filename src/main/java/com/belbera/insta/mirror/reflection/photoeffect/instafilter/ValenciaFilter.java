/*
 * Adds a faint sepia tint, brightens slightly and softens contrast.
 */
package com.belbera.insta.mirror.reflection.photoeffect.instafilter;

import android.content.Context;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;

/**
 * Valencia: faded, warm and slightly bright.
 */
public class ValenciaFilter extends GPUImageFilterGroup {

    public ValenciaFilter(Context context) {
        addFilter(new GPUImageSepiaFilter(0.15f));
        // Adds 0.05 to each channel, so 0.5 becomes 0.55 before the contrast step.
        addFilter(new GPUImageBrightnessFilter(0.05f));
        addFilter(new GPUImageContrastFilter(0.9f));
    }
}
