/*
 * Receives either a loaded list of LovesHead items or an error message.
 */
package cn.garlelix.wallpp.module.head.view;

import cn.garlelix.wallpp.base.BaseView;
import cn.garlelix.wallpp.module.head.bean.LovesHead;

import java.util.List;

public interface LoversHeadView extends BaseView {
    void getDataSuccess(List<LovesHead> list);
    void getDataError(String message);
}
