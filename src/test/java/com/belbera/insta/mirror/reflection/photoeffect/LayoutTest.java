/*
 * Checks the editor's four-way layout and its back handling. Layout 16 of 18 must show the photo
 * and its three mirrors, with image3's container gone and m2 shown. Back must first close an open
 * filter panel and finish the editor only on a second press.
 */
package com.belbera.insta.mirror.reflection.photoeffect;

import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LayoutTest {

    @Test
    public void fourWayLayoutShowsThePhotoAndItsThreeMirrors() throws Exception {
        MasterActivity editor = EditorPhoto.openEditor();
        editor.findViewById(R.id.effectBtn).performClick();
        EditorPhoto.pick((GridView) editor.findViewById(R.id.mirrorGridView), 18, 16);

        EditorPhoto.assertFourWayMirror(editor);
        // Layout 16 uses two rows of two cells, so the third cell's container is removed from
        // layout, not just hidden.
        assertEquals(View.GONE, editor.findViewById(R.id.image3lyt).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.m2).getVisibility());
    }

    @Test
    public void backClosesAnOpenPanelFirstThenLeaves() throws Exception {
        MasterActivity editor = EditorPhoto.openEditor();
        editor.findViewById(R.id.filterBtn).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.panelfilterGallery).getVisibility());

        editor.onBackPressed();
        assertEquals(View.GONE, editor.findViewById(R.id.panelfilterGallery).getVisibility());
        // While a panel is open, back must only close it and not finish the editor.
        assertFalse(editor.isFinishing());

        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }
}
