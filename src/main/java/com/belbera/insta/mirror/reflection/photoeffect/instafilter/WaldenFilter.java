/*
 * Brightens the picture, adds a yellow wash and softens contrast.
 */
package com.belbera.insta.mirror.reflection.photoeffect.instafilter;

import android.content.Context;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;

/**
 * Walden: bright and faded with a yellow wash.
 */
public class WaldenFilter extends GPUImageFilterGroup {

    public WaldenFilter(Context context) {
        addFilter(new GPUImageBrightnessFilter(0.1f));
        // Red and green are raised and blue is lowered: 0.6 becomes 0.63, 0.63 and 0.51.
        addFilter(new GPUImageRGBFilter(1.05f, 1.05f, 0.85f));
        addFilter(new GPUImageContrastFilter(0.9f));
    }
}
