/*
 * Clips the image's drawing to a rounded rectangle over the whole view. The radius is read once in
 * the constructor. A radius of zero or less draws the image unclipped.
 */
package cn.garlelix.wallpp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import cn.garlelix.wallpp.R;

/**
 * An ImageView drawn as a rectangle with rounded corners (attribute radius, 4dp when not given).
 */
public class RecImageView extends AppCompatImageView {
    private float radius;
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public RecImageView(Context context) {
        this(context, null);
    }

    public RecImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converts 4dp to pixels, for example 8px at density 2.0. getDimension also returns
        // pixels, so both values are in the same unit.
        float defaultRadius = 4 * context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RecImageView);
        radius = a.getDimension(R.styleable.RecImageView_radius, defaultRadius);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (radius <= 0) {
            super.onDraw(canvas);
            return;
        }
        // Only the onDraw content is clipped. The background is drawn before onDraw and keeps
        // square corners. The path is rebuilt each draw so it follows size changes.
        path.reset();
        rect.set(0, 0, getWidth(), getHeight());
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
