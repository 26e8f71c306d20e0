package com.belbera.insta.mirror.reflection.photoeffect;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * The sticker screen: a pick adds that sticker to the editor's sticker layer and closes the
 * screen. Back closes it with nothing added.
 */
public class StickerActivity extends Activity implements AdapterView.OnItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);
        GridView grid = (GridView) findViewById(R.id.stickerGridView);
        grid.setAdapter(new GridAdapter(this, GridAdapter.STICKERS));
        grid.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MasterActivity.getInstance().addSticker(BitmapFactory.decodeResource(getResources(), AppData.stickerResources[position]));
        finish();
    }
}
