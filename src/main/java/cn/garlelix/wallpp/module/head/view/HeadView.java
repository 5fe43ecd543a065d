/*
 * Receives either a loaded list of Head items or an error message.
 */
package cn.garlelix.wallpp.module.head.view;

import cn.garlelix.wallpp.base.BaseView;
import cn.garlelix.wallpp.module.head.bean.Head;

import java.util.List;

public interface HeadView extends BaseView {
    void getDataSuccess(List<Head> list);
    void getDataError(String message);
}
