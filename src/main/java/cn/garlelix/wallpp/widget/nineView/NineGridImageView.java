/*
 * Lays out up to nine adapter-made image views in a three-column grid of equal squares and passes
 * taps on them to the adapter and the listener. setImagesData turns the gap into pixels, counts
 * the rows, and then reuses or creates each cell through getImageView before the adapter fills it.
 * onMeasure then derives the square side from the width, the stored gap and the row count, and
 * onLayout places the children using that side. The cell cache, the data list and the measured
 * side are shared across these calls, so setAdapter has to come before setImagesData.
 */
package cn.garlelix.wallpp.widget.nineView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of up to nine square images, three to a row. setImagesData fills it from the adapter;
 * a tap on an image goes to the adapter and then to the ItemImageClickListener with its index.
 */
public class NineGridImageView<T> extends ViewGroup {
    /**
     * Items past this count are ignored, so a list of 12 still shows 9 cells in 3 rows.
     */
    private static final int MAX_SIZE = 9;
    private static final int COLUMN_COUNT = 3;

    private NineGridImageViewAdapter<T> mAdapter;
    private ItemImageClickListener<T> mItemImageClickListener;
    /**
     * Holds the cells made so far across setImagesData calls, so a later call reuses the same
     * views and their click listeners; the list only grows.
     */
    private final List<ImageView> mImageViewList = new ArrayList<>();
    /**
     * Read by the click listeners when a tap happens, so a tap reports against the list set most
     * recently, not the one the cell was first made for.
     */
    private List<T> mImgDataList;
    // Space between cells, in pixels.
    private int mGap;
    /**
     * Set in setImagesData and read in onMeasure to size the height.
     */
    private int mRowCount;
    /**
     * Square side in pixels; onMeasure computes it and onLayout reuses it, so layout relies on a
     * measure pass having run first.
     */
    private int mGridSize;

    public NineGridImageView(Context context) {
        super(context);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NineGridImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        mAdapter = adapter;
    }

    public void setItemImageClickListener(ItemImageClickListener<T> itemImageClickListener) {
        mItemImageClickListener = itemImageClickListener;
    }

    /**
     * Shows the first nine items of lists, gapDp apart (in dp). An empty or null list hides the
     * grid. The adapter must be set first.
     */
    public void setImagesData(List<T> lists, int gapDp) {
        // Rounds dp to the nearest pixel: 5 dp at density 1.5 gives 7.5 + 0.5 = 8.0, which becomes
        // 8. The gap is updated even when the list turns out to be empty.
        mGap = (int) (gapDp * getResources().getDisplayMetrics().density + 0.5f);
        // An empty list also drops the cells shown before, leaving a child count of 0.
        if (lists == null || lists.isEmpty()) {
            removeAllViews();
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        mImgDataList = lists;
        int size = Math.min(lists.size(), MAX_SIZE);
        // Ceiling division: 7 items give (7 + 2) / 3 = 3 rows, 9 give 3, and 1 gives 1.
        mRowCount = (size + COLUMN_COUNT - 1) / COLUMN_COUNT;
        // Clears the previous cells so the child count matches size; the views themselves stay
        // cached in mImageViewList.
        removeAllViews();
        for (int i = 0; i < size; i++) {
            ImageView imageView = getImageView(i);
            addView(imageView, generateDefaultLayoutParams());
            // The adapter binds the item only after the cell is attached.
            mAdapter.onDisplayImage(getContext(), imageView, lists.get(i));
        }
        // Asks for a new measure so that mGridSize and the height follow the new row count.
        requestLayout();
    }

    /** The cell at position, made once by the adapter and reused. */
    private ImageView getImageView(final int position) {
        // Each position keeps its own view, so the listeners of a cell capture a fixed position
        // index.
        if (position < mImageViewList.size()) {
            return mImageViewList.get(position);
        }
        final ImageView imageView = mAdapter.generateImageView(getContext());
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter hears the tap first, then the optional listener; both get the list
                // as it stands at tap time.
                mAdapter.onItemImageClick(getContext(), imageView, position, mImgDataList);
                if (mItemImageClickListener != null) {
                    mItemImageClickListener.onItemImageClick(getContext(), imageView, position, mImgDataList);
                }
            }
        });
        imageView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The adapter's answer decides whether the long press is consumed; the base
                // adapter returns false.
                return mAdapter.onItemImageLongClick(getContext(), imageView, position, mImgDataList);
            }
        });
        mImageViewList.add(imageView);
        return imageView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is taken from the spec whatever its mode; only the height is computed here.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int totalWidth = width - getPaddingLeft() - getPaddingRight();
        int height = 0;
        // With no children or no room left after padding, the height stays 0 and no child is
        // measured.
        if (getChildCount() > 0 && totalWidth > 0) {
            // Example: 1080 px width, no padding and an 11 px gap give (1080 - 22) / 3 = 352 px
            // cells, with integer division dropping the remaining 2 px.
            mGridSize = (totalWidth - mGap * (COLUMN_COUNT - 1)) / COLUMN_COUNT;
            // With the numbers above, two rows measure 352 * 2 + 11 = 715 px plus vertical
            // padding.
            height = mGridSize * mRowCount + mGap * (mRowCount - 1) + getPaddingTop() + getPaddingBottom();
            // Every child is forced to exactly the square side in both directions.
            int childSpec = MeasureSpec.makeMeasureSpec(mGridSize, MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(childSpec, childSpec);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Maps an index to a cell: child 4 sits at row 1, column 1, so with the numbers above
            // its left edge is 363 px plus the left padding.
            int row = i / COLUMN_COUNT;
            int column = i % COLUMN_COUNT;
            int left = (mGridSize + mGap) * column + getPaddingLeft();
            int top = (mGridSize + mGap) * row + getPaddingTop();
            child.layout(left, top, left + mGridSize, top + mGridSize);
        }
    }
}
