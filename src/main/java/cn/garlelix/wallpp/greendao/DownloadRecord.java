package cn.garlelix.wallpp.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * One downloaded file: a picture, an avatar or a video, with what is needed to show it again
 * (ids, URLs, title, tag, uploader, video length).
 */
@Entity
public class DownloadRecord {

    @Id(autoincrement = true)
    private Long id;
    /** 1 picture, 2 avatar, 3 dynamic wallpaper (video). */
    private int type;
    private int resourceId;
    /** Thumbnail / cover URL. */
    private String url;
    /** Full picture or video URL; a picture is looked up by it. */
    private String imageurl;
    /** The saved file. */
    private String localPath;
    /** Milliseconds; lists show the newest first. */
    private long createTime;
    private String title;
    private String tag;
    private String vtime;
    private int uid;
    private String nick;
    private String headimg;

    @Generated(hash = 1434530386)
    public DownloadRecord(Long id, int type, int resourceId, String url, String imageurl, String localPath, long createTime, String title, String tag, String vtime, int uid, String nick, String headimg) {
        this.id = id;
        this.type = type;
        this.resourceId = resourceId;
        this.url = url;
        this.imageurl = imageurl;
        this.localPath = localPath;
        this.createTime = createTime;
        this.title = title;
        this.tag = tag;
        this.vtime = vtime;
        this.uid = uid;
        this.nick = nick;
        this.headimg = headimg;
    }

    @Generated(hash = 1616131335)
    public DownloadRecord() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getVtime() {
        return vtime;
    }

    public void setVtime(String vtime) {
        this.vtime = vtime;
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
