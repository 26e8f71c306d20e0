package com.belbera.insta.mirror.reflection.photoeffect.utils;

import android.graphics.Bitmap;

/**
 * A box blur in software: each pixel becomes the mean of the pixels up to radius away, first
 * along the rows and then along the columns. Pixels past an edge count as the edge pixel.
 */
public class BlurUtils {

    /**
     * Blurs the bitmap with the given radius. With canReuseInBitmap the result is written into the
     * bitmap itself, which must then be mutable; otherwise the bitmap stays untouched and a blurred
     * copy is returned.
     */
    public static Bitmap blur(Bitmap bitmap, int radius, boolean canReuseInBitmap) {
        Bitmap result = canReuseInBitmap ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int width = result.getWidth();
        int height = result.getHeight();
        int[] pixels = new int[width * height];
        result.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] line = new int[Math.max(width, height)];
        for (int y = 0; y < height; y++) {
            blurLine(pixels, y * width, 1, width, radius, line);
        }
        for (int x = 0; x < width; x++) {
            blurLine(pixels, x, width, height, radius, line);
        }
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Blurs count pixels that lie step apart from start, keeping a running sum of each channel
     * over the window, and uses line to hold the unblurred values.
     */
    private static void blurLine(int[] pixels, int start, int step, int count, int radius, int[] line) {
        for (int i = 0; i < count; i++) {
            line[i] = pixels[start + i * step];
        }
        int window = 2 * radius + 1;
        long[] sums = new long[4];
        for (int i = -radius; i <= radius; i++) {
            add(sums, line[Math.min(Math.max(i, 0), count - 1)], 1);
        }
        for (int i = 0; i < count; i++) {
            pixels[start + i * step] = (int) (sums[0] / window) << 24 | (int) (sums[1] / window) << 16
                    | (int) (sums[2] / window) << 8 | (int) (sums[3] / window);
            add(sums, line[Math.min(i + radius + 1, count - 1)], 1);
            add(sums, line[Math.max(i - radius, 0)], -1);
        }
    }

    private static void add(long[] sums, int color, int sign) {
        sums[0] += sign * (color >>> 24);
        sums[1] += sign * (color >> 16 & 0xff);
        sums[2] += sign * (color >> 8 & 0xff);
        sums[3] += sign * (color & 0xff);
    }
}
