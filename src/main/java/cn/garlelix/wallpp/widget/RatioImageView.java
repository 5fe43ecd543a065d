/*
 * Sizes the view from its width alone when ratio is positive; otherwise it measures like a normal
 * image view. ratio is read once from XML and cannot be changed later.
 */
package cn.garlelix.wallpp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import cn.garlelix.wallpp.R;

/**
 * An ImageView whose height follows its width: height = width * ratio (attribute ratio). With no
 * ratio (0) it measures like a plain ImageView.
 */
public class RatioImageView extends AppCompatImageView {
    private float ratio;

    public RatioImageView(Context context) {
        this(context, null);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        // An absent attribute gives 0f, which turns the ratio off.
        ratio = a.getFloat(R.styleable.RatioImageView_ratio, 0f);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0) {
            // Takes the spec's size whatever its mode. For example, width 300 with ratio 1.5 gives
            // height 450. The int cast truncates, so width 101 with ratio 0.75 gives 75, not 76.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = (int) (width * ratio);
            setMeasuredDimension(width, height);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
