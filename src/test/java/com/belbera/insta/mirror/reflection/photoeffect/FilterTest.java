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
        ImageView[] cells = {
                (ImageView) editor.findViewById(R.id.image1), (ImageView) editor.findViewById(R.id.image2),
                (ImageView) editor.findViewById(R.id.image4), (ImageView) editor.findViewById(R.id.image5)
        };
        int[] corners = {EditorPhoto.TOP_LEFT, EditorPhoto.TOP_RIGHT, EditorPhoto.BOTTOM_LEFT, EditorPhoto.BOTTOM_RIGHT};

        for (int position = 0; position < 23; position++) {
            Bitmap before = EditorPhoto.shown(cells[0]);
            EditorPhoto.pick(filters, 23, position);
            assertNotSame("filter " + position, before, EditorPhoto.shown(cells[0]));
            for (int i = 0; i < cells.length; i++) {
                EditorPhoto.assertCorner(corners[i], cells[i]);
            }
        }
    }
}
