package com.belbera.insta.mirror.reflection.photoeffect.multitouch.photosortr;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belbera.insta.mirror.reflection.photoeffect.multitouch.sticker.StickerItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * Transparent layer over the collage that shows the stickers. One finger on a sticker drags
 * it; a second finger scales and turns it.
 */
public class PhotoSortrView extends View {
    private static final int NO_POINTER = -1;

    private final List<StickerItem> items = new ArrayList<StickerItem>();
    /** Items already given a place, so a reload does not move them. */
    private final Set<StickerItem> placed =
            Collections.newSetFromMap(new IdentityHashMap<StickerItem, Boolean>());

    /** Sticker being touched, or null. */
    private StickerItem selected;
    private int firstId = NO_POINTER;
    private int secondId = NO_POINTER;
    /** Sticker centre minus the first finger, kept while dragging. */
    private float grabDx;
    private float grabDy;
    private float startDistance;
    private float startFingerAngle;
    private float startScale;
    private float startAngle;

    public PhotoSortrView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows exactly the given items, in order. New items go to the middle at scale 1 with no
     * turn; items already placed keep their place. The context is not used.
     */
    public void loadItems(Context context, List<StickerItem> newItems) {
        items.clear();
        items.addAll(newItems);
        placeNewItems();
    }

    /** Puts the last sticker back in the middle at scale 1 with no turn. */
    public void handleCenterKey() {
        if (!items.isEmpty()) {
            placed.remove(items.get(items.size() - 1));
            placeNewItems();
            invalidate();
        }
    }

    /** Centres the items not placed yet; waits while the view has no size. */
    private void placeNewItems() {
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        for (StickerItem item : items) {
            if (placed.add(item)) {
                item.setTransform(getWidth() / 2f, getHeight() / 2f, 1f, 0f);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placeNewItems();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (StickerItem item : items) {
            item.draw(canvas);
        }
    }

    /**
     * A touch that does not start on a sticker is not consumed, so it reaches the views below.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                selected = itemAt(event.getX(), event.getY());
                if (selected == null) {
                    return false;
                }
                anchor(event, NO_POINTER);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (selected != null) {
                    anchor(event, NO_POINTER);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (selected != null) {
                    anchor(event, event.getActionIndex());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (selected != null) {
                    follow(event);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selected = null;
                break;
            default:
                break;
        }
        return true;
    }

    /** Topmost item under the point, or null. */
    private StickerItem itemAt(float x, float y) {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).contains(x, y)) {
                return items.get(i);
            }
        }
        return null;
    }

    /**
     * Starts the gesture again from the fingers now down, leaving out the pointer at
     * skipIndex (the one going up), so the sticker does not jump when a finger is added or
     * lifted. One finger drags; two fingers scale and turn.
     */
    private void anchor(MotionEvent event, int skipIndex) {
        int first = NO_POINTER;
        int second = NO_POINTER;
        for (int i = 0; i < event.getPointerCount() && second == NO_POINTER; i++) {
            if (i == skipIndex) {
                continue;
            }
            if (first == NO_POINTER) {
                first = i;
            } else {
                second = i;
            }
        }
        firstId = event.getPointerId(first);
        grabDx = selected.getCenterX() - event.getX(first);
        grabDy = selected.getCenterY() - event.getY(first);
        if (second == NO_POINTER) {
            secondId = NO_POINTER;
        } else {
            secondId = event.getPointerId(second);
            float dx = event.getX(second) - event.getX(first);
            float dy = event.getY(second) - event.getY(first);
            startDistance = (float) Math.hypot(dx, dy);
            startFingerAngle = (float) Math.toDegrees(Math.atan2(dy, dx));
            startScale = selected.getScale();
            startAngle = selected.getAngle();
        }
    }

    /** Applies a move: drags with one finger, scales and turns with two. */
    private void follow(MotionEvent event) {
        int first = event.findPointerIndex(firstId);
        if (first < 0) {
            return;
        }
        int second = secondId == NO_POINTER ? -1 : event.findPointerIndex(secondId);
        float x = event.getX(first);
        float y = event.getY(first);
        if (second < 0) {
            selected.setTransform(x + grabDx, y + grabDy, selected.getScale(),
                    selected.getAngle());
        } else {
            float dx = event.getX(second) - x;
            float dy = event.getY(second) - y;
            float distance = (float) Math.hypot(dx, dy);
            float scale = startDistance > 0 ? startScale * distance / startDistance
                    : selected.getScale();
            float angle = startAngle + (float) Math.toDegrees(Math.atan2(dy, dx))
                    - startFingerAngle;
            selected.setTransform(selected.getCenterX(), selected.getCenterY(), scale, angle);
        }
    }
}
