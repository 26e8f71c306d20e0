/*
 * Lets the user pick an image from any app that serves image content. It copies the chosen image
 * into a fixed file in the app's private files folder, then starts the editor with that file's
 * path. The copy happens in onActivityResult once the picker returns, and the editor is opened
 * only if the copy finishes.
 */
package com.belbera.insta.mirror.reflection.photoeffect;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The launcher screen: the user picks a photo, which is copied to a file of the app's and opened
 * in the editor.
 */
public class StartActivity extends Activity {

    /**
     * Request code that ties the picker's result back to this screen in onActivityResult.
     */
    private static final int PICK_PHOTO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // The editor saves to external storage.
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
        findViewById(R.id.pickBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result arrives in onActivityResult under PICK_PHOTO.
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Nothing is done when the picker was cancelled or returned no image.
        if (requestCode != PICK_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // Each pick uses the same name, so a new pick overwrites the previous copy.
        File photo = new File(getFilesDir(), "picked_photo");
        // Try-with-resources closes both streams, including when the copy fails partway.
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(photo)) {
            byte[] buf = new byte[8192];
            int len;
            // Copies in 8 KB chunks until read reports the end of the stream.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // On a failed copy the editor is not started.
            return;
        }
        Intent intent = new Intent(this, MasterActivity.class);
        // The extra carries a plain file path, not a content URI.
        intent.putExtra("ImageUri", photo.getPath());
        startActivity(intent);
    }
}
