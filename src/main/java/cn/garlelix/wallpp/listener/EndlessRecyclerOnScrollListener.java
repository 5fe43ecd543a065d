package cn.garlelix.wallpp.listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Load-more for a RecyclerView. When the list is scrolled down until its last item is visible,
 * onLoadMore is called once with the next page number (1, 2, 3, ...). It is not called again until
 * the item count changes, that is until the requested page has been added.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private LinearLayoutManager mLinearLayoutManager;
    // Item count when the last load was asked for.
    private int previousTotal = 0;
    private boolean loading = false;
    private int currentPage = 0;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int totalItemCount = mLinearLayoutManager.getItemCount();
        if (loading && totalItemCount != previousTotal) {
            loading = false;
        }
        if (dy <= 0 || loading) {
            return;
        }
        int lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
        if (totalItemCount > 0 && lastVisibleItem >= totalItemCount - 1) {
            loading = true;
            previousTotal = totalItemCount;
            currentPage++;
            onLoadMore(currentPage);
        }
    }

    public abstract void onLoadMore(int currentPage);
}
