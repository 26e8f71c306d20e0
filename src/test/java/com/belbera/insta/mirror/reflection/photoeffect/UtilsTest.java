/*
 * Unit tests for BitmapScaler's crop and BlurUtils on small drawn bitmaps. Crop must give exactly
 * the requested size from the picture's centre, for both wide and tall inputs. Blur must grey a
 * hard edge, keep flat areas exact, and leave its input alone when asked for a copy.
 */
package com.belbera.insta.mirror.reflection.photoeffect;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.belbera.insta.mirror.reflection.photoeffect.utils.BitmapScaler;
import com.belbera.insta.mirror.reflection.photoeffect.utils.BlurUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /**
     * Three bands of red, green and blue across the longer side.
     */
    private static Bitmap bands(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // Example: for width 300, x = 150 gives 150*3/300 = 1, green, so the middle third
                // is green.
                int along = width > height ? x * 3 / width : y * 3 / height;
                bitmap.setPixel(x, y, colors[along]);
            }
        }
        return bitmap;
    }

    @Test
    public void cropGivesExactlyTheSizeFromTheCentreOfWideAndTallPictures() {
        for (Bitmap source : new Bitmap[]{bands(300, 100), bands(100, 300)}) {
            Bitmap cropped = BitmapScaler.scale(source, 50, 50, BitmapScaler.ScaleMode.CROP);
            assertEquals(50, cropped.getWidth());
            assertEquals(50, cropped.getHeight());
            // Both sampled corners lie in the middle band, so any off-centre cut would show red or
            // blue.
            assertEquals(Color.GREEN, cropped.getPixel(1, 1));
            assertEquals(Color.GREEN, cropped.getPixel(48, 48));
        }
    }

    @Test
    public void blurSoftensAHardEdgeLeavesFlatAreasFlatAndTheInputUntouched() {
        Bitmap edge = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        edge.eraseColor(Color.BLACK);
        for (int x = 20; x < 40; x++) {
            for (int y = 0; y < 40; y++) {
                edge.setPixel(x, y, Color.WHITE);
            }
        }
        // With canReuseInBitmap false the blur works on a copy.
        Bitmap blurred = BlurUtils.blur(edge, 4, false);

        // Example with radius 4: pixel 19 averages x from 15 to 23, five black and four white, so
        // red is 4*255/9 = 113. The column pass keeps it, since the column is uniform.
        int nearEdge = Color.red(blurred.getPixel(19, 20));
        assertTrue("grey at the edge: " + nearEdge, nearEdge > 60 && nearEdge < 200);
        // At x = 2 the window clamps to columns 0 to 6, all black. Row 0 clamps upward to itself,
        // so the result is exact black.
        assertEquals(Color.BLACK, blurred.getPixel(2, 0));
        // At x = 37 the window clamps at column 39, so all nine samples are white.
        assertEquals(Color.WHITE, blurred.getPixel(37, 39));
        // The input's own edge pixel must still be black after blurring the copy.
        assertEquals(Color.BLACK, edge.getPixel(19, 20));
    }
}
