package cn.garlelix.wallpp.module.wallpaper.bean;

import java.util.List;

/**
 * One page of a paged list: {"HasNext":bool,"DataList":[...]}. The capitalised field names are the
 * reply's keys (as in AlbumDetail.PaperinfoBean) and must stay as they are.
 */
public class CommonData<T> {

    private boolean HasNext;
    private List<T> DataList;

    public boolean isHasNext() {
        return HasNext;
    }

    public void setHasNext(boolean HasNext) {
        this.HasNext = HasNext;
    }

    public List<T> getDataList() {
        return DataList;
    }

    public void setDataList(List<T> DataList) {
        this.DataList = DataList;
    }
}
