package cn.garlelix.wallpp.module.classify.bean;

import java.io.Serializable;

/**
 * A category or sub-category: id, sname (name), bigimg (banner / icon). select is local only (tag
 * picking on the upload screen). Serializable: a list of them is handed on in an Intent.
 */
public class Classify implements Serializable {

    private int id;
    private String sname;
    private String bigimg;
    private boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getBigimg() {
        return bigimg;
    }

    public void setBigimg(String bigimg) {
        this.bigimg = bigimg;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
