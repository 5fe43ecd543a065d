/*
 * Clips the drawing of the children to a rounded rectangle that covers the whole view. setRound
 * invalidates the view so the next dispatchDraw uses the new radius. A radius of zero or less
 * skips clipping.
 */
package cn.garlelix.wallpp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout whose children are clipped to a rectangle with rounded corners (setRound, in
 * pixels; 0 draws square corners).
 */
public class CornersLinearLayout extends LinearLayout {
    private int round;
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public CornersLinearLayout(Context context) {
        super(context);
    }

    public CornersLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CornersLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRound(int round) {
        this.round = round;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (round <= 0) {
            super.dispatchDraw(canvas);
            return;
        }
        // The path is rebuilt on every draw from the current width and height, so it follows size
        // changes. path and rect are reused fields, so nothing is allocated per frame.
        path.reset();
        rect.set(0, 0, getWidth(), getHeight());
        path.addRoundRect(rect, round, round, Path.Direction.CW);
        // Only the children are clipped. The layout's own background is drawn before dispatchDraw
        // and keeps square corners. restoreToCount removes the clip after the children are drawn.
        int save = canvas.save();
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
