package cn.garlelix.wallpp.base;

/**
 * The presenter side of an MVP pair. The view is attached once, in the presenter's constructor,
 * and the presenter reports results to mvpView.
 */
public class BasePresenter<V> {

    protected V mvpView;

    public void attachView(V mvpView) {
        this.mvpView = mvpView;
    }
}
