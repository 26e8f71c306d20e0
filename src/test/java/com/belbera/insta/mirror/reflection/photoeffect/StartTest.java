/*
 * Tests the launcher screen. With storage writing already granted, the pick button starts an
 * ACTION_GET_CONTENT picker for a result. An OK result carrying the test photo's file Uri must
 * start the editor, which shows the photo in image1 and its left-right mirror in image2. A
 * cancelled result must start nothing.
 */
package com.belbera.insta.mirror.reflection.photoeffect;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The user has let the app write to storage, so the launcher asks nothing more.
     */
    @Before
    public void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void pickedPhotoOpensTheEditorWithItsMirrorBeside() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.pickBtn).performClick();
        ShadowActivity shadow = shadowOf(start);
        // The picker is started for a result, so it is read from the for-result queue.
        // receiveResult hands the answer back under that same intent.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        // A file Uri goes in as the picked data, and the launcher must turn it into the editor's
        // intent extras.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(EditorPhoto.write())));
        Intent open = shadow.getNextStartedActivity();
        assertEquals(MasterActivity.class.getName(), open.getComponent().getClassName());

        MasterActivity editor = Robolectric.buildActivity(MasterActivity.class, open).setup().get();
        // The corner colours show the mirror: image2's top-left must be the photo's top-right
        // green, so it is flipped left to right.
        EditorPhoto.assertCorner(EditorPhoto.TOP_LEFT, (ImageView) editor.findViewById(R.id.image1));
        EditorPhoto.assertCorner(EditorPhoto.TOP_RIGHT, (ImageView) editor.findViewById(R.id.image2));
    }

    @Test
    public void cancelledPickOpensNothing() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.pickBtn).performClick();
        ShadowActivity shadow = shadowOf(start);
        Intent pick = shadow.getNextStartedActivity();
        // A cancel carries null data, which the launcher must accept without starting anything.
        shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());
    }
}
