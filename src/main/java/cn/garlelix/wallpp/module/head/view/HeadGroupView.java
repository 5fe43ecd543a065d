/*
 * Receives either a loaded list of HeadGroup items or an error message text.
 */
package cn.garlelix.wallpp.module.head.view;

import cn.garlelix.wallpp.base.BaseView;
import cn.garlelix.wallpp.module.head.bean.HeadGroup;

import java.util.List;

public interface HeadGroupView extends BaseView {
    void getDataSuccess(List<HeadGroup> list);
    void getDataError(String message);
}
