/*
 * A plain data holder with a getter and setter for each field and no checks. Strings that are
 * never set stay null, and the two ints stay 0.
 */
package cn.garlelix.wallpp.module.album.bean;

/**
 * A comment on an album; likecount is the number of likes, addtime the time as text.
 */
public class Comment {

    private int commentid;
    private String headimg;
    private String nick;
    private String content;
    /**
     * addtime is stored as text and never parsed here. It is shown exactly as it arrives, and it
     * would need parsing before comments could be sorted by time.
     */
    private String addtime;
    /**
     * likecount is only stored here. Raising it after a like is up to the caller, through
     * setLikecount.
     */
    private int likecount;

    public int getCommentid() {
        return commentid;
    }

    public void setCommentid(int commentid) {
        this.commentid = commentid;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public int getLikecount() {
        return likecount;
    }

    public void setLikecount(int likecount) {
        this.likecount = likecount;
    }
}
