package com.belbera.insta.mirror.reflection.photoeffect;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The cells of one picker grid. The panel numbers are MasterActivity's currentPanel values: 1
 * mirror layouts, 2 textures, 3 filters, 10 frames; 4 is the sticker screen's grid. A cell shows
 * the texture, frame or sticker it picks, a numbered placeholder for a layout or filter, or "None"
 * for the cell that removes the texture or frame.
 */
public class GridAdapter extends BaseAdapter {

    static final int LAYOUTS = 1;
    static final int TEXTURES = 2;
    static final int FILTERS = 3;
    static final int STICKERS = 4;
    static final int FRAMES = 10;

    private static final int LAYOUT_COUNT = 18;
    private static final int FILTER_COUNT = 23;

    private final Context context;
    private final int panel;

    public GridAdapter(Context context, int panel) {
        this.context = context;
        this.panel = panel;
    }

    @Override
    public int getCount() {
        switch (panel) {
            case LAYOUTS:
                return LAYOUT_COUNT;
            case TEXTURES:
                return AppData.textureResources.length + 1;
            case FILTERS:
                return FILTER_COUNT;
            case STICKERS:
                return AppData.stickerResources.length;
            case FRAMES:
                return AppData.frameResources.length;
            default:
                return 0;
        }
    }

    /**
     * The drawable a cell shows, or 0 for the "None" cell.
     */
    @Override
    public Object getItem(int position) {
        switch (panel) {
            case LAYOUTS:
                return R.mipmap.btn_collage;
            case TEXTURES:
                return position == 0 ? 0 : AppData.textureResources[position - 1];
            case FILTERS:
                return R.mipmap.btn_filter;
            case STICKERS:
                return AppData.stickerResources[position];
            default:
                return AppData.frameResources[position];
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
        cell.setGravity(Gravity.CENTER);
        cell.setTextColor(Color.WHITE);
        cell.setShadowLayer(2, 0, 0, Color.BLACK);
        int drawable = (Integer) getItem(position);
        cell.setBackgroundResource(drawable);
        boolean numbered = panel == LAYOUTS || panel == FILTERS;
        cell.setText(drawable == 0 ? "None" : numbered ? String.valueOf(position + 1) : "");
        return cell;
    }
}
