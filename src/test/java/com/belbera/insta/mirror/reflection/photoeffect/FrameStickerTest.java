/*
 * Tests frames and stickers in the editor. Frame picks go through the mirror grid and are read
 * back from the frame view's background. A sticker is added by building the sticker screen from
 * the intent the editor started, tapping its first cell, and taking the item from the editor's
 * stickerItems list. Hand-built touch events on the photoSorter layer then drag, scale and turn
 * that item.
 */
package com.belbera.insta.mirror.reflection.photoeffect;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.belbera.insta.mirror.reflection.photoeffect.multitouch.sticker.StickerItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FrameStickerTest {

    @Test
    public void framePickSetsThatFrameAndCellZeroRemovesIt() throws Exception {
        MasterActivity editor = EditorPhoto.openEditor();
        ImageView frame = (ImageView) editor.findViewById(R.id.frameImageView);
        editor.findViewById(R.id.frameBtn).performClick();
        GridView grid = (GridView) editor.findViewById(R.id.mirrorGridView);

        EditorPhoto.pick(grid, AppData.frameResources.length, 2);
        // Robolectric records the resource id each drawable was created from, so cell 2 must map
        // to frameResources[2], index for index.
        assertEquals(AppData.frameResources[2], shadowOf(frame.getBackground()).getCreatedFromResId());

        // Cell 0 is the empty frame: it must clear the background rather than keep the previous
        // frame.
        EditorPhoto.pick(grid, AppData.frameResources.length, 0);
        assertNull(frame.getBackground());
    }

    /**
     * Opens the sticker screen from the editor and picks its first sticker.
     */
    private static StickerItem addSticker(MasterActivity editor) {
        editor.findViewById(R.id.stickerBtn).performClick();
        // The click only queues the intent. The test builds the sticker screen from it, so that
        // intent must carry all that StickerActivity needs.
        Intent open = shadowOf(editor).getNextStartedActivity();
        StickerActivity stickers = Robolectric.buildActivity(StickerActivity.class, open).setup().get();
        EditorPhoto.pick((GridView) stickers.findViewById(R.id.stickerGridView), AppData.stickerResources.length, 0);
        // No result is delivered back to the editor, yet its list must already hold the sticker
        // once the sticker screen finishes.
        assertTrue(stickers.isFinishing());
        assertEquals(1, editor.stickerItems.size());
        return editor.stickerItems.get(0);
    }

    /**
     * Builds one MotionEvent with a pointer per finger, each finger an {x, y} pair, with pointer
     * ids 0, 1, … in argument order. Down time and event time are the same instant.
     */
    private static MotionEvent touch(int action, float[]... fingers) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers.length];
        for (int i = 0; i < fingers.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = fingers[i][0];
            coords[i].y = fingers[i][1];
        }
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, fingers.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void pickedStickerLandsInTheMiddleAndAFingerDragsIt() throws Exception {
        MasterActivity editor = EditorPhoto.openEditor();
        StickerItem sticker = addSticker(editor);
        View layer = editor.findViewById(R.id.photoSorter);
        float x = layer.getWidth() / 2f;
        float y = layer.getHeight() / 2f;
        // The new sticker's centre must sit at the layer's centre, within 0.01 px.
        assertEquals(x, sticker.getCenterX(), 0.01f);
        assertEquals(y, sticker.getCenterY(), 0.01f);

        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, new float[]{x + 10, y + 10}));
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, new float[]{x + 50, y - 20}));
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, new float[]{x + 50, y - 20}));
        // Example: the finger goes down at (x+10, y+10) and moves to (x+50, y-20), a shift of +40
        // and -30. The centre must follow that shift exactly, whatever the grab point's offset
        // from it.
        assertEquals(x + 40, sticker.getCenterX(), 0.01f);
        assertEquals(y - 30, sticker.getCenterY(), 0.01f);

        // The D-pad centre key puts it back in the middle.
        editor.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        // Only the x of the recentred sticker is checked.
        assertEquals(x, sticker.getCenterX(), 0.01f);
    }

    @Test
    public void twoFingersScaleAndTurnTheSticker() throws Exception {
        MasterActivity editor = EditorPhoto.openEditor();
        StickerItem sticker = addSticker(editor);
        View layer = editor.findViewById(R.id.photoSorter);
        float x = sticker.getCenterX();
        float y = sticker.getCenterY();
        float[] first = {x, y};

        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, first));
        // POINTER_DOWN with index 1 in the action's index bits marks the second finger going down.
        // The first finger stays on the centre.
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
                first, new float[]{x + 20, y}));
        // The second finger goes from 20 px right of the first to 40 px below it.
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, first, new float[]{x, y + 40}));

        // Example: the vector between the fingers goes from (20, 0) to (0, 40). Its length doubles
        // from 20 to 40, giving scale 2, and its direction turns from 0° to 90° with y growing
        // downward. The fingers' midpoint moves from (x+10, y) to (x, y+20), yet the centre x must
        // stay put.
        assertEquals(2f, sticker.getScale(), 0.01f);
        assertEquals(90f, sticker.getAngle(), 0.01f);
        assertEquals(x, sticker.getCenterX(), 0.01f);
    }
}
