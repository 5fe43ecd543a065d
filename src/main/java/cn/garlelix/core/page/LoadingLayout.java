package cn.garlelix.core.page;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.garlelix.wallpp.R;

/**
 * Page-state frame around a content view: shows exactly one of loading, error, empty or the
 * content itself. wrap() puts it in the content view's place in the parent (same index and
 * layout params) and moves the content view inside, so the screen's layout is unchanged.
 */
public class LoadingLayout extends FrameLayout {

    private View contentView;
    private final View loadingView;
    private final View errorView;
    private final View emptyView;
    private View.OnClickListener retryListener;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        loadingView = inflater.inflate(R.layout.core_layout_loading, this, false);
        errorView = inflater.inflate(R.layout.core_layout_error, this, false);
        emptyView = inflater.inflate(R.layout.core_layout_empty, this, false);
        addView(loadingView);
        addView(errorView);
        addView(emptyView);
        errorView.findViewById(R.id.core_btn_retry).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null) {
                    retryListener.onClick(v);
                }
            }
        });
        loadingView.setVisibility(GONE);
        errorView.setVisibility(GONE);
        emptyView.setVisibility(GONE);
    }

    /**
     * Wraps the first view of the activity's content.
     */
    public static LoadingLayout wrap(Activity activity) {
        ViewGroup root = activity.findViewById(android.R.id.content);
        return wrap(root.getChildAt(0));
    }

    /**
     * Wraps the fragment's view; call after onCreateView has returned it.
     */
    public static LoadingLayout wrap(Fragment fragment) {
        return wrap(fragment.getView());
    }

    /**
     * The view should have a parent: the wrapper takes its place there. A view without a parent
     * is only moved into the wrapper, which the caller must then add itself.
     */
    public static LoadingLayout wrap(View view) {
        LoadingLayout layout = new LoadingLayout(view.getContext());
        ViewGroup parent = (ViewGroup) view.getParent();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (parent != null) {
            int index = parent.indexOfChild(view);
            parent.removeViewAt(index);
            if (params != null) {
                parent.addView(layout, index, params);
            } else {
                parent.addView(layout, index);
            }
        }
        layout.setContentView(view);
        return layout;
    }

    private void setContentView(View view) {
        contentView = view;
        // The content goes under the state views, filling the frame.
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showError() {
        show(errorView);
    }

    public void showEmpty() {
        show(emptyView);
    }

    public void showContent() {
        show(contentView);
    }

    /**
     * Runs when the error view's retry button is tapped. The layout stays on the error view; the
     * listener decides what to show next.
     */
    public LoadingLayout setRetryListener(View.OnClickListener listener) {
        retryListener = listener;
        return this;
    }

    private void show(View target) {
        loadingView.setVisibility(target == loadingView ? VISIBLE : GONE);
        errorView.setVisibility(target == errorView ? VISIBLE : GONE);
        emptyView.setVisibility(target == emptyView ? VISIBLE : GONE);
        if (contentView != null) {
            contentView.setVisibility(target == contentView ? VISIBLE : GONE);
        }
    }
}
