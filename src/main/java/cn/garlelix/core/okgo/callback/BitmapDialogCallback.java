package cn.garlelix.core.okgo.callback;

import android.app.Activity;
import android.graphics.Bitmap;

import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.request.base.Request;

import cn.garlelix.core.widget.LoadDialog;
import cn.garlelix.wallpp.R;

/**
 * Decodes the reply into a Bitmap while a LoadDialog shows on the activity; the dialog closes
 * when the call ends, whether it succeeded or failed. A reply that is not an image reaches onError.
 */
public abstract class BitmapDialogCallback extends BitmapCallback {

    private final LoadDialog dialog;

    public BitmapDialogCallback(Activity activity) {
        dialog = new LoadDialog(activity, true, activity.getString(R.string.core_loading));
    }

    @Override
    public void onStart(Request<Bitmap, ? extends Request> request) {
        super.onStart(request);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
