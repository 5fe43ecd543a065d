/*
 * Connects a HeadFragment to its layout: the constructor finds the list and refresh views by id
 * and stores them in the fragment's fields, and sends clicks on the home, order and share views to
 * onViewClicked. unbind undoes this and can succeed only once.
 */
package cn.garlelix.wallpp.module.head;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.garlelix.wallpp.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HeadFragment_ViewBinding implements Unbinder {
  private HeadFragment target;

  /**
   * The clicked views are kept only so that unbind can remove their listeners.
   */
  private View view2131296511;

  private View view2131296524;

  private View view2131296536;

  @UiThread
  public HeadFragment_ViewBinding(final HeadFragment target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in that error.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_home, "method 'onViewClicked'");
    view2131296511 = view;
    // All three listeners pass the clicked view, so onViewClicked must tell them apart by that
    // view. The debouncing listener drops clicks that arrive again before the main thread
    // re-enables it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order, "method 'onViewClicked'");
    view2131296524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'onViewClicked'");
    view2131296536 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HeadFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a second unbind throw instead of clearing twice.
    this.target = null;

    target.rvList = null;
    target.refreshLayout = null;

    view2131296511.setOnClickListener(null);
    view2131296511 = null;
    view2131296524.setOnClickListener(null);
    view2131296524 = null;
    view2131296536.setOnClickListener(null);
    view2131296536 = null;
  }
}
