// Stand-in for BottomDialog (me.shaohui): a bottom sheet configured by chained setters; show()
// puts it on screen and hands its inflated layout to the ViewListener.
package me.shaohui.bottomdialog;

import android.support.v4.app.FragmentManager;
import android.view.View;

public class BottomDialog extends BaseBottomDialog {

    private FragmentManager fragmentManager;
    /**
     * These settings are held only in fields. The library's BottomDialog saves layout, dim amount,
     * cancel-outside and height with the instance state, but a recreated stub dialog starts again
     * with layoutRes 0.
     */
    private int layoutRes;
    private ViewListener viewListener;
    private float dimAmount = super.getDimAmount();
    private boolean cancelOutside = super.getCancelOutside();
    private String tag = super.getFragmentTag();

    public static BottomDialog create(FragmentManager manager) {
        BottomDialog dialog = new BottomDialog();
        dialog.fragmentManager = manager;
        return dialog;
    }

    public BottomDialog setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public BottomDialog setViewListener(ViewListener listener) {
        viewListener = listener;
        return this;
    }

    public BottomDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public BottomDialog setCancelOutside(boolean cancelOutside) {
        this.cancelOutside = cancelOutside;
        return this;
    }

    public BottomDialog setTag(String tag) {
        this.tag = tag;
        return this;
    }

    @Override
    public int getLayoutRes() {
        return layoutRes;
    }

    @Override
    public void bindView(View v) {
        if (viewListener != null) {
            viewListener.bindView(v);
        }
    }

    @Override
    public float getDimAmount() {
        return dimAmount;
    }

    @Override
    public boolean getCancelOutside() {
        return cancelOutside;
    }

    @Override
    public String getFragmentTag() {
        return tag;
    }

    public BaseBottomDialog show() {
        show(fragmentManager);
        return this;
    }

    public interface ViewListener {
        void bindView(View v);
    }
}
