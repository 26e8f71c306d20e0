package com.belbera.insta.mirror.reflection.photoeffect;

import java.io.File;

/**
 * Resources the grids offer, and the file the editor saves through.
 */
public class AppData {

    /**
     * The texture grid shows these after its "no texture" cell, so grid position N is entry N - 1.
     */
    public static final int[] textureResources = {
            R.drawable.texture1, R.drawable.texture2, R.drawable.texture3, R.drawable.texture4,
            R.drawable.texture5, R.drawable.texture6, R.drawable.texture7, R.drawable.texture8
    };

    /**
     * Grid position N is entry N. Entry 0 is the "no frame" cell and holds no image.
     */
    public static final int[] frameResources = {
            0, R.drawable.frame1, R.drawable.frame2, R.drawable.frame3
    };

    public static final int[] stickerResources = {
            R.drawable.sticker1, R.drawable.sticker2, R.drawable.sticker3
    };

    /**
     * The JPEG each save writes before it is copied to its numbered file.
     */
    public static File tempFile;
}
