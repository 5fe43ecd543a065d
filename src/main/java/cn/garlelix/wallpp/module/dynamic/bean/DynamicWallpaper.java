/*
 * Carries one dynamic wallpaper's text fields (img_home, img_mp4, img_logo, stitle, tag, vtime)
 * and its int counters. Both list adapters read img_home from it, and Multiple wraps it for the
 * mixed list. Being Serializable, it can be placed in a Bundle or Intent extra. With no
 * serialVersionUID declared, Java derives one from the class structure, so adding or removing
 * fields makes earlier serialized copies fail to read.
 */
package cn.garlelix.wallpp.module.dynamic.bean;

import java.io.Serializable;

public class DynamicWallpaper implements Serializable {

    private int id;
    private String img_home;
    private String img_mp4;
    private String img_logo;
    private String stitle;
    private String tag;
    private int playnum;
    private String vtime;
    private int sharenum;
    private int collectnum;
    private int down_week;
    private int down_all;
    private int iscollection;

    /**
     * Leaves every field at its default, 0 or null, for callers that fill the object through
     * setters.
     */
    public DynamicWallpaper() {
    }

    /**
     * Takes only the id and text fields; the counters are fixed here rather than passed in.
     */
    public DynamicWallpaper(int id, String img_home, String img_mp4, String img_logo, String stitle, String tag, String vtime) {
        this.id = id;
        this.img_home = img_home;
        this.img_mp4 = img_mp4;
        this.img_logo = img_logo;
        this.stitle = stitle;
        this.tag = tag;
        // Every object made by this constructor starts with playnum 1022, whatever the inputs.
        this.playnum = 1022;
        this.vtime = vtime;
        this.sharenum = 0;
        this.collectnum = 0;
        // down_all is not assigned here, so it keeps its default 0, and every counter except
        // playnum ends up 0.
        this.down_week = 0;
        this.iscollection = 0;
    }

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
}
