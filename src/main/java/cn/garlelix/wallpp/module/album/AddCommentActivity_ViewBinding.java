/*
 * Connects AddCommentActivity's annotated fields and click handler to views found under a root
 * view, and undoes that wiring in unbind. The one-argument constructor uses the window's decor
 * view as the root, so the content view must already be set. Each lookup throws if its id is
 * missing or the view has the wrong type. Both click targets forward to the same onViewClicked and
 * pass the clicked view, so the activity can branch on its id.
 */
package cn.garlelix.wallpp.module.album;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.garlelix.wallpp.R;

public class AddCommentActivity_ViewBinding implements Unbinder {
    private AddCommentActivity target;

    /**
     * The views are kept so unbind can detach their click listeners after the activity's fields
     * are cleared.
     */
    private View viewIvBack;
    private View viewBtnSubmit;

    @UiThread
    public AddCommentActivity_ViewBinding(AddCommentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddCommentActivity_ViewBinding(final AddCommentActivity target, View source) {
        this.target = target;

        View view;
        target.tvPageName = Utils.findRequiredViewAsType(source, R.id.tv_page_name, "field 'tvPageName'", TextView.class);
        target.etCotent = Utils.findRequiredViewAsType(source, R.id.et_cotent, "field 'etCotent'", EditText.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewIvBack = view;
        // DebouncingOnClickListener drops a click that arrives right after another, so a fast
        // double tap on submit is less likely to send two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
        viewBtnSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddCommentActivity target = this.target;
        // target is set to null on the first unbind, so a second call throws instead of passing
        // unnoticed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPageName = null;
        target.etCotent = null;
        target.tvDesc = null;

        // Removing the listeners releases the anonymous classes' references to the activity, so
        // the views no longer hold it after unbinding.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewBtnSubmit.setOnClickListener(null);
        viewBtnSubmit = null;
    }
}
