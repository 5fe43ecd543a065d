package cn.garlelix.wallpp.base;

/**
 * The view side of an MVP pair.
 */
public interface BaseView {
    void showLoading();

    void hideLoading();
}
