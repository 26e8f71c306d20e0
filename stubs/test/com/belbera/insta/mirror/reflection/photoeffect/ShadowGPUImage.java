/*
 * Stand-in for the GPU renderer behind GPUImage, for Robolectric, which has no OpenGL ES. The
 * device is taken to support GL ES 2, and a filter pass hands back a copy of the picture, as a
 * renderer that shades nothing would. Everything else of GPUImage is the real library.
 */
package com.belbera.insta.mirror.reflection.photoeffect;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GPUImage.class)
public class ShadowGPUImage {

    @Implementation
    protected boolean supportsOpenGLES2(Context context) {
        return true;
    }

    @Implementation
    protected Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        return bitmap.copy(bitmap.getConfig(), true);
    }
}
