/*
 * Connects AlbumDetailActivity to its layout. The constructor looks up each view by id and stores
 * it in the matching activity field. It gives seven clickable views a debouncing listener that
 * forwards to onViewClicked. unbind reverses this by nulling the fields and detaching those
 * listeners. An instance serves one activity and can be unbound once.
 */
package cn.garlelix.wallpp.module.album;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.garlelix.wallpp.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AlbumDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private AlbumDetailActivity target;

    /**
     * The clickable views are kept only so unbind can detach their listeners.
     */
    private View backView;
    private View loveView;
    private View toCommentView;
    private View homeView;
    private View commentCountView;
    private View subscribeView;
    private View shareView;

    @UiThread
    public AlbumDetailActivity_ViewBinding(AlbumDetailActivity target) {
        // Uses the window's decor view as the root to search, so any view in the activity's
        // hierarchy can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AlbumDetailActivity_ViewBinding(final AlbumDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws with the quoted description when the id is missing or the
        // view is not of the given class.
        target.tvPageName = Utils.findRequiredViewAsType(source, R.id.tv_page_name, "field 'tvPageName'", TextView.class);
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
        // The heart is both a field and a click source, so it is found once and then cast for the
        // field.
        loveView = Utils.findRequiredView(source, R.id.iv_love, "field 'ivLove' and method 'onViewClicked'");
        target.ivLove = Utils.castView(loveView, R.id.iv_love, "field 'ivLove'", ImageView.class);
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // handled, so rapid taps reach onViewClicked once.
        loveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.rvComments = Utils.findRequiredViewAsType(source, R.id.rv_comments, "field 'rvComments'", RecyclerView.class);
        target.llTools = Utils.findRequiredViewAsType(source, R.id.ll_tools, "field 'llTools'", LinearLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
        // The remaining click sources are not stored in the activity; each only forwards its
        // clicks to onViewClicked.
        backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        toCommentView = Utils.findRequiredView(source, R.id.tv_to_comment, "method 'onViewClicked'");
        toCommentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        homeView = Utils.findRequiredView(source, R.id.ll_home, "method 'onViewClicked'");
        homeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        commentCountView = Utils.findRequiredView(source, R.id.ll_comment_count, "method 'onViewClicked'");
        commentCountView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        subscribeView = Utils.findRequiredView(source, R.id.ll_subscribe, "method 'onViewClicked'");
        subscribeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        shareView = Utils.findRequiredView(source, R.id.ll_share, "method 'onViewClicked'");
        shareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read and nulled first, so a second call throws instead of clearing twice.
        AlbumDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPageName = null;
        target.ivImage = null;
        target.ivLove = null;
        target.tvTitle = null;
        target.tvAuthor = null;
        target.tvDesc = null;
        target.rvList = null;
        target.rvComments = null;
        target.llTools = null;
        target.refreshLayout = null;
        target.tvCommentCount = null;

        // Each listener is detached before the reference is dropped, so the views stop calling
        // into the activity.
        loveView.setOnClickListener(null);
        loveView = null;
        backView.setOnClickListener(null);
        backView = null;
        toCommentView.setOnClickListener(null);
        toCommentView = null;
        homeView.setOnClickListener(null);
        homeView = null;
        commentCountView.setOnClickListener(null);
        commentCountView = null;
        subscribeView.setOnClickListener(null);
        subscribeView = null;
        shareView.setOnClickListener(null);
        shareView = null;
    }
}
