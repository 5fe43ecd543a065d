/*
 * Mutable holder for one head group: an int hid, text fields tname and tsign, two strings imgurl
 * and headurl, a lovenum count and an int my_love flag. Each field has a plain getter and setter
 * with no checks, so unset strings read as null and unset ints as 0. The my_love accessors keep
 * the underscore in their names.
 */
package cn.garlelix.wallpp.module.head.bean;

public class HeadGroup {

    private int hid;// 分组ID
    private String tname;// 分组主题
    private String tsign;// 分组标志
    private String imgurl;
    private String headurl;
    private int lovenum;// 喜欢数量
    private int my_love;// 是否喜欢

    public int getHid() {
        return hid;
    }

    public void setHid(int hid) {
        this.hid = hid;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public String getTsign() {
        return tsign;
    }

    public void setTsign(String tsign) {
        this.tsign = tsign;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public int getLovenum() {
        return lovenum;
    }

    public void setLovenum(int lovenum) {
        this.lovenum = lovenum;
    }

    public int getMy_love() {
        return my_love;
    }

    public void setMy_love(int my_love) {
        this.my_love = my_love;
    }
}
