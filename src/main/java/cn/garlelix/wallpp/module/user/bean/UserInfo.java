/*
 * Plain holder of another user's profile, with one getter and setter per field and no checks:
 * headimg and nick are strings, fans, focus and isfocus are ints, and each value is stored and
 * returned exactly as set.
 */
package cn.garlelix.wallpp.module.user.bean;

/**
 * Another user's profile: fans and focus counts, isfocus 1 when I follow this user.
 */
public class UserInfo {

    private String headimg;
    private String nick;
    private int fans;
    private int focus;
    /**
     * Stays 0 until set.
     */
    private int isfocus;

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public int getFocus() {
        return focus;
    }

    public void setFocus(int focus) {
        this.focus = focus;
    }

    public int getIsfocus() {
        return isfocus;
    }

    public void setIsfocus(int isfocus) {
        this.isfocus = isfocus;
    }
}
