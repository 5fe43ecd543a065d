package cn.garlelix.wallpp.album;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * What the album tests share: the size and a row of a list.
 */
final class AlbumSupport {

    private AlbumSupport() {
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The laid-out row at position (the list is measured tall enough to hold every row). */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 480, Math.max(list.getMeasuredHeight(), 20000));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
