/*
 * Binds the setup screen's views into the activity's fields and routes the back button's click to
 * onViewClicked. unbind later clears those fields and removes the listener. The binding keeps the
 * activity and the back view only until unbind is called.
 */
package cn.garlelix.wallpp.module.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.garlelix.wallpp.R;

public class WallPictureSetupActivity_ViewBinding implements Unbinder {
  private WallPictureSetupActivity target;

  private View view2131296441;

  @UiThread
  public WallPictureSetupActivity_ViewBinding(WallPictureSetupActivity target) {
    // Uses the window's decor view as the root, so every lookup and the click binding search the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WallPictureSetupActivity_ViewBinding(final WallPictureSetupActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is missing or the view
    // has another type, so the layout and the fields must stay in step.
    target.tvPageName = Utils.findRequiredViewAsType(source, R.id.tv_page_name, "field 'tvPageName'", TextView.class);
    target.swWallpaperVoice = Utils.findRequiredViewAsType(source, R.id.sw_wallpaper_voice, "field 'swWallpaperVoice'", Switch.class);
    target.swLockVoice = Utils.findRequiredViewAsType(source, R.id.sw_lock_voice, "field 'swLockVoice'", Switch.class);
    target.swCloseLock = Utils.findRequiredViewAsType(source, R.id.sw_close_lock, "field 'swCloseLock'", Switch.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    // Kept so that unbind can remove this listener again.
    view2131296441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WallPictureSetupActivity target = this.target;
    // A second unbind call stops here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPageName = null;
    target.swWallpaperVoice = null;
    target.swLockVoice = null;
    target.swCloseLock = null;

    view2131296441.setOnClickListener(null);
    view2131296441 = null;
  }
}
