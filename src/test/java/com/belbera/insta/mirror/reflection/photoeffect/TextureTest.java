/*
 * Tests the texture panel. Its grid has one cell more than there are textures: cell 0 clears, and
 * cell n shows texture n-1 over the collage at 40% alpha, adjustable by the seek bar. The colour
 * dialog tints the texture and turns blur off. The blur button shows a blurred texture as wide as
 * the collage, and later picks stay blurred. Background tasks run inline, so results posted to the
 * main thread arrive once its looper is idled.
 */
package com.belbera.insta.mirror.reflection.photoeffect;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TextureTest {

    /**
     * Set afresh before each test, so every test starts from a newly opened editor with the
     * texture panel open.
     */
    private MasterActivity editor;
    private ImageView texture;

    @Before
    public void openTextures() throws Exception {
        // The blur runs at once on the calling thread, and its result is posted to the UI thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        editor = EditorPhoto.openEditor();
        texture = (ImageView) editor.findViewById(R.id.textreImageView);
        editor.findViewById(R.id.TextureBtn).performClick();
    }

    private void pickTexture(int position) {
        // The texture grid is read from frameGridView, and its count includes the extra clearing
        // cell at 0.
        EditorPhoto.pick((GridView) editor.findViewById(R.id.frameGridView), AppData.textureResources.length + 1, position);
    }

    private void answerColourDialog(int button) {
        editor.findViewById(R.id.btn_overlayColor).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The latest dialog is the one the colour button just opened. Idling runs whatever its
        // button posts.
        dialog.getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private int textureColor(int index) {
        // The texture's top-left pixel after decoding is compared with a pixel of the shown
        // texture to tell which resource is displayed.
        return BitmapFactory.decodeResource(editor.getResources(), AppData.textureResources[index]).getPixel(0, 0);
    }

    @Test
    public void texturePickShowsItAtFortyPercentAndCellZeroClearsIt() {
        pickTexture(3);
        // Example: cell 3 shows textureResources[2], one index lower.
        assertEquals(textureColor(2), EditorPhoto.shown(texture).getPixel(5, 5));
        assertEquals(0.4f, texture.getAlpha(), 0.001f);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.mainSeekBar).getVisibility());

        ((SeekBar) editor.findViewById(R.id.mainSeekBar)).setProgress(100);
        // Example: progress 100 gives 100 / 100.5 ≈ 0.995, so the top of the bar stays just under
        // full opacity.
        assertEquals(100 / 100.5f, texture.getAlpha(), 0.001f);

        pickTexture(0);
        // shown() would throw on a missing drawable, so clearing must leave a BitmapDrawable whose
        // bitmap is null.
        assertNull(EditorPhoto.shown(texture));
    }

    @Test
    public void colourOkTintsTheTextureAndTurnsBlurOff() {
        editor.findViewById(R.id.btn_blur).performClick();
        answerColourDialog(AlertDialog.BUTTON_POSITIVE);
        // Pressing OK without changing the dialog's choice tints blue with SRC_ATOP, which colours
        // only where the texture is drawn.
        assertEquals(new PorterDuffColorFilter(Color.BLUE, PorterDuff.Mode.SRC_ATOP), texture.getColorFilter());

        // With blur off a pick shows the texture as decoded, not a blurred screen-sized copy.
        pickTexture(2);
        // Cell 2 shows textureResources[1]. With blur off, the width must be the decoded one, not
        // the collage's.
        Bitmap decoded = BitmapFactory.decodeResource(editor.getResources(), AppData.textureResources[1]);
        assertEquals(decoded.getWidth(), EditorPhoto.shown(texture).getWidth());
    }

    @Test
    public void colourCancelChangesNothing() {
        pickTexture(1);
        answerColourDialog(AlertDialog.BUTTON_NEGATIVE);
        assertNull(texture.getColorFilter());
        assertEquals(textureColor(0), EditorPhoto.shown(texture).getPixel(5, 5));
    }

    @Test
    public void blurPutsABlurredScreenSizedTextureInPlaceAndTexturePicksBlurAgain() {
        editor.findViewById(R.id.btn_blur).performClick();
        // Idling delivers the blur result posted back to the main thread.
        shadowOf(getMainLooper()).idle();
        int width = editor.findViewById(R.id.mlayout).getWidth();
        assertEquals(width, EditorPhoto.shown(texture).getWidth());
        // Blurring with no texture picked uses textureResources[7].
        assertEquals(textureColor(7), EditorPhoto.shown(texture).getPixel(width / 2, width / 2));

        pickTexture(4);
        // Blur stays on across picks: cell 4 gives textureResources[3], again blurred at collage
        // width.
        assertEquals(width, EditorPhoto.shown(texture).getWidth());
        assertEquals(textureColor(3), EditorPhoto.shown(texture).getPixel(width / 2, width / 2));
    }
}
