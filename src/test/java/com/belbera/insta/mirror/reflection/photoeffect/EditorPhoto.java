package com.belbera.insta.mirror.reflection.photoeffect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * The tests' photo: four coloured quarters, red top left, green top right, blue bottom left and
 * yellow bottom right, so each mirror shows in which colour a cell's top-left corner has.
 */
final class EditorPhoto {

    static final int TOP_LEFT = Color.RED;
    static final int TOP_RIGHT = Color.GREEN;
    static final int BOTTOM_LEFT = Color.BLUE;
    static final int BOTTOM_RIGHT = Color.YELLOW;

    private EditorPhoto() {
    }

    static File write() throws IOException {
        Bitmap photo = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        Paint paint = new Paint();
        int[] colors = {TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT};
        for (int i = 0; i < 4; i++) {
            paint.setColor(colors[i]);
            canvas.drawRect(i % 2 * 200, i / 2 * 200, i % 2 * 200 + 200, i / 2 * 200 + 200, paint);
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Starts the editor on the photo, as the launcher screen does, and lets it lay out.
     */
    static MasterActivity openEditor() throws IOException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MasterActivity.class);
        intent.putExtra("ImageUri", write().getPath());
        MasterActivity editor = Robolectric.buildActivity(MasterActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return editor;
    }

    /**
     * Taps a grid's cell as a user would, after checking how many cells the grid offers.
     */
    static void pick(GridView grid, int cells, int position) {
        assertEquals(cells, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        shadowOf(getMainLooper()).idle();
    }

    static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /**
     * Asserts that layout 16's cells show the photo, its left-right, top-bottom and double mirror.
     */
    static void assertFourWayMirror(Activity editor) {
        assertCorner(TOP_LEFT, (ImageView) editor.findViewById(R.id.image1));
        assertCorner(TOP_RIGHT, (ImageView) editor.findViewById(R.id.image2));
        assertCorner(BOTTOM_LEFT, (ImageView) editor.findViewById(R.id.image4));
        assertCorner(BOTTOM_RIGHT, (ImageView) editor.findViewById(R.id.image5));
    }

    /**
     * Asserts the colour of the picture's top-left corner, which tells which mirror it is.
     */
    static void assertCorner(int expected, ImageView view) {
        assertEquals(Integer.toHexString(expected), Integer.toHexString(shown(view).getPixel(2, 2)));
    }
}
