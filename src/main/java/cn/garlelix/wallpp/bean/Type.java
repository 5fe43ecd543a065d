package cn.garlelix.wallpp.bean;

/**
 * A group (e.g. of dynamic wallpapers): id and name gname.
 */
public class Type {

    private int id;
    private String gname;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGname() {
        return gname;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }
}
