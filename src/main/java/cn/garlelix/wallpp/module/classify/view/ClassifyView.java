/*
 * Callbacks through which the classify presenter gives the screen either the loaded category list
 * or an error message.
 */
package cn.garlelix.wallpp.module.classify.view;

import cn.garlelix.wallpp.base.BaseView;
import cn.garlelix.wallpp.module.classify.bean.Classify;

import java.util.List;

/**
 * 壁纸分类view
 */

public interface ClassifyView extends BaseView{
    void getDataSuccess(List<Classify> data);
    void getDataError(String message);
}
