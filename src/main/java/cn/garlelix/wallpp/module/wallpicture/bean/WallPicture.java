package cn.garlelix.wallpp.module.wallpicture.bean;

/**
 * A picture in a plain grid; only its thumbnail is shown.
 */
public class WallPicture {

    private int id;
    private String thumbimage;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getThumbimage() {
        return thumbimage;
    }

    public void setThumbimage(String thumbimage) {
        this.thumbimage = thumbimage;
    }
}
