package cn.garlelix.wallpp.module.upload.bean;

/**
 * One of my uploaded pictures: image URL and state (review status text). showDelete is local only.
 */
public class UploadImage {

    private int id;
    private String image;
    private String state;
    private boolean showDelete;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public boolean isShowDelete() {
        return showDelete;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }
}
