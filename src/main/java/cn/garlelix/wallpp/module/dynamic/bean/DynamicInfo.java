/*
 * Holds one dynamic wallpaper entry together with uid, nick and headimg, which DynamicWallpaper
 * lacks. It is a plain data object: private fields with a matching getter and setter each, and no
 * validation or derived values. int fields start at 0 and String fields at null until a setter
 * runs. Unlike DynamicWallpaper it is not Serializable and has only the default constructor, so it
 * cannot be passed where a Serializable is required.
 */
package cn.garlelix.wallpp.module.dynamic.bean;

public class DynamicInfo {

    private int id;
    private String img_home;
    private String img_mp4;
    private String img_logo;
    private String stitle;
    private String tag;
    /**
     * Counters such as playnum, sharenum, collectnum and the download totals are plain ints with
     * no bounds or overflow checks.
     */
    private int playnum;
    /**
     * vtime is kept as text, so no numeric format is checked here.
     */
    private String vtime;
    private int sharenum;
    private int collectnum;
    private int down_week;
    private int down_all;
    /**
     * Stored as an int, not a boolean; the class puts no limit on its values.
     */
    private int iscollection;
    /**
     * uid, nick and headimg have no counterpart in DynamicWallpaper.
     */
    private int uid;
    private String nick;
    private String headimg;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImg_home() {
        return img_home;
    }

    public void setImg_home(String img_home) {
        this.img_home = img_home;
    }

    public String getImg_mp4() {
        return img_mp4;
    }

    public void setImg_mp4(String img_mp4) {
        this.img_mp4 = img_mp4;
    }

    public String getImg_logo() {
        return img_logo;
    }

    public void setImg_logo(String img_logo) {
        this.img_logo = img_logo;
    }

    public String getStitle() {
        return stitle;
    }

    public void setStitle(String stitle) {
        this.stitle = stitle;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getPlaynum() {
        return playnum;
    }

    public void setPlaynum(int playnum) {
        this.playnum = playnum;
    }

    public String getVtime() {
        return vtime;
    }

    public void setVtime(String vtime) {
        this.vtime = vtime;
    }

    public int getSharenum() {
        return sharenum;
    }

    public void setSharenum(int sharenum) {
        this.sharenum = sharenum;
    }

    public int getCollectnum() {
        return collectnum;
    }

    public void setCollectnum(int collectnum) {
        this.collectnum = collectnum;
    }

    public int getDown_week() {
        return down_week;
    }

    public void setDown_week(int down_week) {
        this.down_week = down_week;
    }

    public int getDown_all() {
        return down_all;
    }

    public void setDown_all(int down_all) {
        this.down_all = down_all;
    }

    public int getIscollection() {
        return iscollection;
    }

    public void setIscollection(int iscollection) {
        this.iscollection = iscollection;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }
}
