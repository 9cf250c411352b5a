/*
 * Keeps one Matrix from drawable coordinates to view coordinates. Drawing, the hit tests and the
 * control positions all go through it, so a drag or resize only edits the matrix and redraws. A
 * touch down picks a mode from what it hits, and each later move applies that mode against the
 * previous point kept in lastX and lastY. setImageDrawable must be called before the first layout
 * or draw, and the OperationListener must be set before the first touch, since both are used
 * directly.
 */
package com.velnotro.faceapp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker over the photo, laid out with the frame's own size: its image is drawn through a matrix, first
 * centred. In edit mode a border and three controls are drawn at the image's corners: delete at
 * the top left, to-top at the top right and resize at the bottom right. A touch outside the image
 * and its controls is not taken, so it reaches the sticker below or the frame.
 */
public class StickerView extends View {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    /**
     * Modes of the current gesture: chosen on touch down, applied on move, and reset to NONE by
     * any other action.
     */
    private static final int NONE = 0, DRAG = 1, RESIZE = 2;

    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Control circle radius of 12 dp in pixels, also used as the label text size; at density 2 it
     * is 24 px.
     */
    private final float radius;
    private Drawable drawable;
    private OperationListener operationListener;
    /**
     * Decides whether the border and controls are drawn and whether the controls respond. While it
     * is false, a touch on the image asks the listener to make this sticker the one in edit.
     */
    boolean inEdit;
    private int mode = NONE;
    private float lastX, lastY;

    public StickerView(Context context) {
        super(context);
        radius = 12 * getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(radius);
        paint.setStrokeWidth(2);
    }

    public void setImageDrawable(Drawable drawable) {
        this.drawable = drawable;
        // The bounds are set to the intrinsic size at the drawable's origin, and all placement and
        // scale live in the matrix. corners, onImage and the resize centre all read these bounds.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /** Centres the image in the frame, which can be smaller than this view, on the first layout. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The parent's size is used: a 480 by 600 frame and a 96 px square image give a translate
        // of 192, 252. This runs only on the first size change, so a later relayout never resets a
        // moved or resized sticker.
        if (oldw == 0 && oldh == 0) {
            View frame = (View) getParent();
            matrix.setTranslate((frame.getWidth() - drawable.getBounds().width()) / 2f,
                    (frame.getHeight() - drawable.getBounds().height()) / 2f);
        }
    }

    /** The image's corners on the view: top left, top right, bottom right, bottom left. */
    private float[] corners() {
        float[] points = {0, 0, drawable.getBounds().width(), 0, drawable.getBounds().width(),
                drawable.getBounds().height(), 0, drawable.getBounds().height()};
        // Maps the four corners through the matrix, so after a scale of 2 about the centre a 96 px
        // square's corners sit 96 px from it on each axis.
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // save and restore confine the matrix to the image, so the border and controls are drawn
        // in view coordinates at a fixed size whatever the scale.
        canvas.save();
        canvas.concat(matrix);
        drawable.draw(canvas);
        canvas.restore();
        if (!inEdit) {
            return;
        }
        float[] c = corners();
        paint.setColor(Color.WHITE);
        // Four segments, each given as a pair of corner points: the top, right, bottom and left
        // edges.
        canvas.drawLines(new float[]{c[0], c[1], c[2], c[3], c[2], c[3], c[4], c[5],
                c[4], c[5], c[6], c[7], c[6], c[7], c[0], c[1]}, paint);
        drawControl(canvas, c[0], c[1], Color.RED, "X");
        drawControl(canvas, c[2], c[3], Color.BLUE, "T");
        drawControl(canvas, c[4], c[5], 0xFF2E7D32, "R");
    }

    private void drawControl(Canvas canvas, float x, float y, int color, String label) {
        paint.setColor(color);
        canvas.drawCircle(x, y, radius, paint);
        paint.setColor(Color.WHITE);
        // Moving the baseline down by a third of the radius roughly centres the label vertically
        // in the circle.
        canvas.drawText(label, x, y + radius / 3, paint);
    }

    private boolean onControl(float[] c, int corner, float x, float y) {
        // A corner index from 0 to 3 picks the x, y pair at 2 * corner. Controls respond only in
        // edit mode, and only within radius pixels of the corner.
        return inEdit && Math.hypot(c[corner * 2] - x, c[corner * 2 + 1] - y) <= radius;
    }

    private boolean onImage(float x, float y) {
        Matrix inverse = new Matrix();
        // The inverse maps the touch back into drawable coordinates, so the bounds test holds
        // after any translate or scale. The mapped point is truncated to int before the test.
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return drawable.getBounds().contains((int) point[0], (int) point[1]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                // Delete and to-top are checked before resize and before the image, so a control
                // lying over the image wins. Both return without setting a mode.
                if (onControl(c, 0, x, y)) {
                    operationListener.onDeleteClick();
                    return true;
                }
                if (onControl(c, 1, x, y)) {
                    operationListener.onTop(this);
                    return true;
                }
                if (onControl(c, 2, x, y)) {
                    mode = RESIZE;
                } else if (onImage(x, y)) {
                    mode = DRAG;
                    if (!inEdit) {
                        operationListener.onEdit(this);
                    }
                } else {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == RESIZE) {
                    // Resize scales about the image's mapped centre by the finger's distance from
                    // it now divided by its distance on the previous event: going from 70 px to
                    // 140 px gives a scale of 2.
                    float[] centre = {drawable.getBounds().width() / 2f, drawable.getBounds().height() / 2f};
                    matrix.mapPoints(centre);
                    float scale = (float) (Math.hypot(x - centre[0], y - centre[1])
                            / Math.hypot(lastX - centre[0], lastY - centre[1]));
                    matrix.postScale(scale, scale, centre[0], centre[1]);
                }
                invalidate();
                break;
            default:
                // Up, cancel and any other action end the gesture; lastX and lastY are still
                // updated below.
                mode = NONE;
        }
        // Stored after every taken event, so each move applies only the change since the previous
        // one.
        lastX = x;
        lastY = y;
        return true;
    }
}
