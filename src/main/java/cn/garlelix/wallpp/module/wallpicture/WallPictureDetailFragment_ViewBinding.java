/*
 * Connects the fragment's view fields to the views in an inflated layout by id and sends avatar
 * and nickname clicks to onViewClicked. Construction must happen once per layout, and unbind
 * undoes all of it, clearing the fields and listeners and refusing a second call.
 */
package cn.garlelix.wallpp.module.wallpicture;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.garlelix.wallpp.R;

import com.example.library.AutoFlowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

public class WallPictureDetailFragment_ViewBinding implements Unbinder {
  private WallPictureDetailFragment target;

  /**
   * Kept only so unbind can remove the click listeners from these two views.
   */
  private View civHeadImgView;
  private View tvNicknameView;

  @UiThread
  public WallPictureDetailFragment_ViewBinding(final WallPictureDetailFragment target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type fails with an exception naming the field, instead of
    // leaving the field null.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tlItems = Utils.findRequiredViewAsType(source, R.id.tl_items, "field 'tlItems'", AutoFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.civ_head_img, "field 'civHeadImg' and method 'onViewClicked'");
    target.civHeadImg = Utils.castView(view, R.id.civ_head_img, "field 'civHeadImg'", CircleImageView.class);
    civHeadImgView = view;
    // DebouncingOnClickListener ignores a quick repeat tap, so a double tap starts one user
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname' and method 'onViewClicked'");
    target.tvNickname = Utils.castView(view, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    tvNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.avi = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avi'", AVLoadingIndicatorView.class);
    target.rlImageBox = Utils.findRequiredViewAsType(source, R.id.rl_image_box, "field 'rlImageBox'", RelativeLayout.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WallPictureDetailFragment target = this.target;
    // A second unbind throws; the fragment calls it once, from onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the fragment's late callbacks detect that its view is gone.
    target.ivImage = null;
    target.tlItems = null;
    target.civHeadImg = null;
    target.tvNickname = null;
    target.rvList = null;
    target.refreshLayout = null;
    target.avi = null;
    target.rlImageBox = null;
    target.llInfo = null;

    civHeadImgView.setOnClickListener(null);
    civHeadImgView = null;
    tvNicknameView.setOnClickListener(null);
    tvNicknameView = null;
  }
}
