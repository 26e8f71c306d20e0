package com.belbera.insta.mirror.reflection.photoeffect.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * One cell of the collage. The picture fills the cell and is cropped at its centre, so mirrored
 * neighbours meet edge to edge.
 */
public class CustomView extends ImageView {

    public CustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }
}
