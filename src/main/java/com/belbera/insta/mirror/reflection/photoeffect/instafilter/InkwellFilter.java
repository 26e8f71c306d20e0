/*
 * Turns the picture grey, then raises contrast.
 */
package com.belbera.insta.mirror.reflection.photoeffect.instafilter;

import android.content.Context;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;

/**
 * Inkwell: black and white with a little more contrast.
 */
public class InkwellFilter extends GPUImageFilterGroup {

    public InkwellFilter(Context context) {
        // Grey comes first, so the contrast step works only on luminance and brings no colour
        // back.
        addFilter(new GPUImageGrayscaleFilter());
        addFilter(new GPUImageContrastFilter(1.2f));
    }
}
