/*
 * Checks with Robolectric that the filter grid redraws the four-way layout. The editor opens on
 * the test photo and takes layout 16 of the 18-cell layout grid. Then each of the 23 filter cells
 * is tapped in turn.
 */
package com.belbera.insta.mirror.reflection.photoeffect;

import android.graphics.Bitmap;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotSame;

@RunWith(RobolectricTestRunner.class)
public class FilterTest {

    @Test
    public void eachFilterCellRefillsTheFourWayLayoutInItsArrangement() throws Exception {
        MasterActivity editor = EditorPhoto.openEditor();
        editor.findViewById(R.id.effectBtn).performClick();
        EditorPhoto.pick((GridView) editor.findViewById(R.id.mirrorGridView), 18, 16);
        editor.findViewById(R.id.filterBtn).performClick();
        GridView filters = (GridView) editor.findViewById(R.id.filterGridView);
        ImageView cell = (ImageView) editor.findViewById(R.id.image1);

        for (int position = 0; position < 23; position++) {
            Bitmap before = EditorPhoto.shown(cell);
            EditorPhoto.pick(filters, 23, position);
            // assertNotSame compares identity, not pixels, so each filter must put a new bitmap
            // into the cell even if its pixels match the old ones.
            assertNotSame("filter " + position, before, EditorPhoto.shown(cell));
            // The mirrors are checked after every pick, so a filter that refills the cells without
            // mirroring them fails at its own position.
            EditorPhoto.assertFourWayMirror(editor);
        }
    }
}
