package cn.garlelix.wallpp.module.image.bean;

import java.io.Serializable;

/**
 * One wallpaper / avatar picture as the server sends it: thumbimage for grids, imageurl for the
 * full picture, tag a comma-separated tag string, date "yyyy-MM-dd" (daily picks), and the
 * uploader's uid, nick and headimg. Serializable: it is handed to fragments in a Bundle.
 */
public class Image implements Serializable {

    private int id;
    private String title;
    private String thumbimage;
    private String imageurl;
    private String tag;
    private String date;
    private int uid;
    private String nick;
    private String headimg;
    private String smark;

    public Image() {
    }

    /**
     * Rebuilds a picture from a stored download record (DownloadFragment).
     */
    public Image(int id, String title, String thumbimage, String imageurl, String tag, String date,
                 int uid, String nick, String headimg, String smark) {
        this.id = id;
        this.title = title;
        this.thumbimage = thumbimage;
        this.imageurl = imageurl;
        this.tag = tag;
        this.date = date;
        this.uid = uid;
        this.nick = nick;
        this.headimg = headimg;
        this.smark = smark;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbimage() {
        return thumbimage;
    }

    public void setThumbimage(String thumbimage) {
        this.thumbimage = thumbimage;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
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

    public String getSmark() {
        return smark;
    }

    public void setSmark(String smark) {
        this.smark = smark;
    }

    @Override
    public String toString() {
        return "Image{id=" + id + ", title=" + title + ", imageurl=" + imageurl + ", tag=" + tag + "}";
    }
}
