/*
 * Connects CommentAdapter's seven row view fields to views found by id in a comment row. unbind
 * nulls all seven and works only once.
 */
package cn.garlelix.wallpp.module.album.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.garlelix.wallpp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommentAdapter_ViewBinding implements Unbinder {
  private CommentAdapter target;

  @UiThread
  public CommentAdapter_ViewBinding(CommentAdapter target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if item_comment lacks the id or the view is of another
    // type; the head image must be a CircleImageView.
    target.civHeadImg = Utils.findRequiredViewAsType(source, R.id.civ_head_img, "field 'civHeadImg'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvLove = Utils.findRequiredViewAsType(source, R.id.tv_love, "field 'tvLove'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivLove = Utils.findRequiredViewAsType(source, R.id.iv_love, "field 'ivLove'", ImageView.class);
    target.llLove = Utils.findRequiredViewAsType(source, R.id.ll_love, "field 'llLove'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentAdapter target = this.target;
    // After the first unbind target is null, so any later call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civHeadImg = null;
    target.tvName = null;
    target.tvLove = null;
    target.tvTime = null;
    target.tvContent = null;
    target.ivLove = null;
    target.llLove = null;
  }
}
