package cn.garlelix.wallpp.module.me.bean;

/**
 * A followed user / fan: id (user id), headimg, nick, addtime ("yyyy/MM/dd HH:mm:ss", read with
 * new Date(String)), follow (true while I follow this user).
 */
public class Follower {

    private int id;
    private String headimg;
    private String nick;
    private String addtime;
    private boolean follow;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }
}
