/*
 * Tests saving and sharing. Saves go to a folder named after the app on external storage, marked
 * mounted by each test. Each save writes insta_mirror<n>.jpg counting from 1 and starts the share
 * screen with that path under "mImageUri". The share screen sends the file as image/jpeg through a
 * chooser. A save that cannot write its files must toast "Save failed" and start nothing.
 */
package com.belbera.insta.mirror.reflection.photoeffect;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {

    /**
     * JPEG is lossy, so pixels are compared by the summed red, green and blue differences,
     * ignoring alpha. Example: expected ff000000 against ff141414 sums 20+20+20 = 60 and fails,
     * while ff131313 sums 57 and passes.
     */
    private static void assertClose(int expected, int actual) {
        int distance = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        assertTrue(Integer.toHexString(expected) + " vs " + Integer.toHexString(actual), distance < 60);
    }

    @Test
    public void savesAreNumberedJpegsOfTheCollageAndOpenTheShareScreen() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MasterActivity editor = EditorPhoto.openEditor();
        editor.findViewById(R.id.frameBtn).performClick();
        // Frame 2 is applied so its border must appear in the saved picture.
        EditorPhoto.pick((GridView) editor.findViewById(R.id.mirrorGridView), AppData.frameResources.length, 2);
        View collage = editor.findViewById(R.id.mlayout);
        // The reference is the collage view drawn at its own size. The saved JPEG must match the
        // view's dimensions, not the photo's 400 by 400.
        Bitmap shown = Bitmap.createBitmap(collage.getWidth(), collage.getHeight(), Bitmap.Config.ARGB_8888);
        collage.draw(new Canvas(shown));

        File folder = new File(Environment.getExternalStorageDirectory(), editor.getString(R.string.app_name));
        // Two saves in a row check the numbering: the second must write insta_mirror2.jpg, not
        // overwrite the first.
        for (int n = 1; n <= 2; n++) {
            editor.findViewById(R.id.saveBtn).performClick();
            File saved = new File(folder, "insta_mirror" + n + ".jpg");
            Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
            assertEquals(shown.getWidth(), jpeg.getWidth());
            assertEquals(shown.getHeight(), jpeg.getHeight());
            // Samples every 50 px from 5, which keeps the first sample clear of the picture's
            // edge.
            for (int x = 5; x < shown.getWidth(); x += 50) {
                for (int y = 5; y < shown.getHeight(); y += 50) {
                    assertClose(shown.getPixel(x, y), jpeg.getPixel(x, y));
                }
            }
            // getNextStartedActivity consumes the queued intent, so each pass sees only its own
            // save's share intent.
            Intent share = shadowOf(editor).getNextStartedActivity();
            assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
            assertEquals(saved.getPath(), share.getStringExtra("mImageUri"));
        }
        // The frame's border is in the saved picture.
        assertClose(Color.BLACK, BitmapFactory.decodeFile(new File(folder, "insta_mirror2.jpg").getPath()).getPixel(5, 5));
    }

    @Test
    public void aSaveThatCannotWriteItsFilesSaysSoAndOpensNoShareScreen() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MasterActivity editor = EditorPhoto.openEditor();
        File folder = new File(Environment.getExternalStorageDirectory(), editor.getString(R.string.app_name));
        // A folder where a file should be written: first the temp file, then the numbered file.
        assertTrue(AppData.tempFile.mkdirs());
        // With AppData.tempFile made a directory, the temp write fails first.
        editor.findViewById(R.id.saveBtn).performClick();
        assertEquals("Save failed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());

        // The temp path is freed and the first numbered name is blocked instead, so this save
        // fails at the second write.
        assertTrue(AppData.tempFile.delete());
        assertTrue(new File(folder, "insta_mirror1.jpg").mkdirs());
        editor.findViewById(R.id.saveBtn).performClick();
        assertEquals("Save failed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void shareButtonSendsTheSavedFile() throws Exception {
        // Any existing file will do. The send intent must still claim image/jpeg and point at the
        // file through a file Uri.
        File saved = EditorPhoto.write();
        Intent open = new Intent().putExtra("mImageUri", saved.getPath());
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, open).setup().get();
        share.findViewById(R.id.shareBtn).performClick();

        // The send intent travels inside the chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
