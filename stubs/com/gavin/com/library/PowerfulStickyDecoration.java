// Stand-in for StickyDecoration's PowerfulStickyDecoration: a RecyclerView.ItemDecoration that
// leaves room above the first row of each group (rows whose group name from the listener
// differs from the row before) and draws that group's header view there. The header of the top
// visible row's group stays pinned at the top until the next group's header pushes it away.
package com.gavin.com.library;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.gavin.com.library.listener.PowerGroupListener;

public class PowerfulStickyDecoration extends RecyclerView.ItemDecoration {

    private final PowerGroupListener listener;

    private PowerfulStickyDecoration(PowerGroupListener listener) {
        this.listener = listener;
    }

    public static class Builder {

        private final PowerGroupListener listener;

        private Builder(PowerGroupListener listener) {
            this.listener = listener;
        }

        public static Builder init(PowerGroupListener listener) {
            return new Builder(listener);
        }

        public PowerfulStickyDecoration build() {
            return new PowerfulStickyDecoration(listener);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && isFirstInGroup(position)) {
            View header = header(parent, position);
            outRect.top = header == null ? 0 : header.getMeasuredHeight();
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int itemCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            boolean first = isFirstInGroup(position);
            if (i != 0 && !first) {
                continue;
            }
            View header = header(parent, position);
            if (header == null) {
                continue;
            }
            int height = header.getMeasuredHeight();
            int top = child.getTop() - height;
            if (i == 0) {
                // Pinned: at the top edge, but pushed up by the next group's header.
                top = Math.max(parent.getPaddingTop(), top);
                boolean lastInGroup = position + 1 >= itemCount || isFirstInGroup(position + 1);
                if (lastInGroup) {
                    top = Math.min(top, child.getBottom() - height);
                }
            }
            c.save();
            c.translate(parent.getPaddingLeft(), top);
            header.draw(c);
            c.restore();
        }
    }

    private boolean isFirstInGroup(int position) {
        return position == 0
                || !TextUtils.equals(listener.getGroupName(position - 1), listener.getGroupName(position));
    }

    /** Builds the group's header view, measured and laid out to the list's inner width. */
    private View header(RecyclerView parent, int position) {
        View header = listener.getGroupView(position);
        if (header == null) {
            return null;
        }
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        header.measure(View.MeasureSpec.makeMeasureSpec(Math.max(width, 0), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return header;
    }
}
