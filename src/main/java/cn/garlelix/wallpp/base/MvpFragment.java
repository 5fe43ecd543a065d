package cn.garlelix.wallpp.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * A BaseFragment with a presenter. mvpPresenter is created in onCreate, so it is ready by
 * onCreateView.
 */
public abstract class MvpFragment<P extends BasePresenter> extends BaseFragment {

    protected P mvpPresenter;

    protected abstract P createPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mvpPresenter = createPresenter();
    }
}
