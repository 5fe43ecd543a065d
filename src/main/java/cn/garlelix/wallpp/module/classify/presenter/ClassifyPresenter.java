/*
 * Asks the server for the categories under one parent id and hands the result to the attached
 * ClassifyView. It passes the list on success and the exception message on failure.
 */
package cn.garlelix.wallpp.module.classify.presenter;

import cn.garlelix.core.okgo.callback.JsonCallback;
import cn.garlelix.core.okgo.model.BaseResponse;
import cn.garlelix.wallpp.base.BasePresenter;
import cn.garlelix.wallpp.base.Constant;
import cn.garlelix.wallpp.module.classify.bean.Classify;
import cn.garlelix.wallpp.module.classify.view.ClassifyView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * 壁纸分类presenter
 */

public class ClassifyPresenter extends BasePresenter<ClassifyView>{

    /**
     * The view is attached at construction so that mvpView is set before any getData callback uses
     * it.
     */
    public ClassifyPresenter(ClassifyView classifyView) {
        attachView(classifyView);
    }

    /**
     * Sends an asynchronous GET to the base URL with type CategoryContent and parentid set to id,
     * so getData(5) asks for parentid=5. The result arrives later through one of the two callbacks
     * below, not as a return value.
     */
    public void getData(int id){
        OkGo.<BaseResponse<List<Classify>>>get(Constant.BASE_URL)
                .params("type", "CategoryContent")
                .params("parentid", id)
                .execute(new JsonCallback<BaseResponse<List<Classify>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<Classify>>> response) {
                        // The data field of the body is passed on as it is, with no check for an
                        // empty list.
                        mvpView.getDataSuccess(response.body().data);
                    }

                    @Override
                    public void onError(Response<BaseResponse<List<Classify>>> response) {
                        super.onError(response);
                        // The parent handler runs first, and then only the exception's message
                        // text reaches the view.
                        mvpView.getDataError(response.getException().getMessage());
                    }
                });
    }
}
