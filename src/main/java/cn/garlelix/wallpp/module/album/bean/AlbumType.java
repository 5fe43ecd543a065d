/*
 * Pairs a numeric category id with a name string, with only getters and setters.
 */
package cn.garlelix.wallpp.module.album.bean;

public class AlbumType {

    private int categoryid;
    private String sname;

    public int getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(int categoryid) {
        this.categoryid = categoryid;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }
}
