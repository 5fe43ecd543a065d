/*
 * A plain data holder with a getter and setter for each field. Nothing is checked, so unset text
 * fields stay null and unset numbers stay 0.
 */
package cn.garlelix.wallpp.module.album.bean;

/**
 * An album (article) in a list: cover thumbimage, title stitle, read count clcnum.
 */
public class Album {

    private int id;
    /**
     * thumbimage holds the address of the cover picture, not the image data.
     */
    private String thumbimage;
    private String stitle;
    private int clcnum;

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

    public String getStitle() {
        return stitle;
    }

    public void setStitle(String stitle) {
        this.stitle = stitle;
    }

    public int getClcnum() {
        return clcnum;
    }

    public void setClcnum(int clcnum) {
        this.clcnum = clcnum;
    }
}
