package cn.garlelix.wallpp.module.wallpaper.bean;

/**
 * A pair of pictures (image1, image2: full URLs) shown in one row, with the uploader.
 */
public class WallpaperGroup {

    private String image1;
    private String image2;
    private int uid;
    private String nick;
    private String headimg;

    public String getImage1() {
        return image1;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public String getImage2() {
        return image2;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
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
