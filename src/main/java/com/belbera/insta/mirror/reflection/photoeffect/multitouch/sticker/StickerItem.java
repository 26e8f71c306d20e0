package com.belbera.insta.mirror.reflection.photoeffect.multitouch.sticker;

import android.graphics.Canvas;

/**
 * A sticker placed on the sticker layer: its centre, its scale and its turn in degrees
 * (clockwise on screen). Subclasses say how big it is unscaled and draw it around the origin.
 */
public abstract class StickerItem {
    private float centerX;
    private float centerY;
    private float scale = 1f;
    private float angle;

    /** Unscaled width in pixels. */
    public abstract int getWidth();

    /** Unscaled height in pixels. */
    public abstract int getHeight();

    /** Draws the sticker unscaled and unturned, centred on the origin of the canvas. */
    protected abstract void drawContent(Canvas canvas);

    /** Moves, scales and turns the sticker; angle is in degrees. */
    public void setTransform(float centerX, float centerY, float scale, float angle) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.scale = scale;
        this.angle = angle;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public float getScale() {
        return scale;
    }

    public float getAngle() {
        return angle;
    }

    /** Draws the sticker at its place, scale and turn. */
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.translate(centerX, centerY);
        canvas.rotate(angle);
        canvas.scale(scale, scale);
        drawContent(canvas);
        canvas.restore();
    }

    /**
     * Whether the point (x, y) lies on the sticker: the point is turned back by the sticker's
     * angle around its centre and then checked against the scaled size.
     */
    public boolean contains(float x, float y) {
        double radians = Math.toRadians(angle);
        double cos = Math.cos(radians);
        double sin = Math.sin(radians);
        float dx = x - centerX;
        float dy = y - centerY;
        double localX = dx * cos + dy * sin;
        double localY = -dx * sin + dy * cos;
        return Math.abs(localX) <= getWidth() * scale / 2f
                && Math.abs(localY) <= getHeight() * scale / 2f;
    }
}
