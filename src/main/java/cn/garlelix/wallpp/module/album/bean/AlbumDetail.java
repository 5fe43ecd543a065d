/*
 * Plain data holders for an album's detail: an article part with author, title, text, images and
 * counts, and a paper part with a list of images and a flag for whether more exist. Each class has
 * only fields with matching getters and setters and no logic, so values are whatever a caller or
 * mapper stores.
 */
package cn.garlelix.wallpp.module.album.bean;

import cn.garlelix.wallpp.module.image.bean.Image;

import java.util.List;

/**
 * The two parts are independent objects and either may be null until its setter is called.
 */
public class AlbumDetail {

    private ArticleBean article;
    private PaperinfoBean paperinfo;

    public ArticleBean getArticle() {
        return article;
    }

    public void setArticle(ArticleBean article) {
        this.article = article;
    }

    public PaperinfoBean getPaperinfo() {
        return paperinfo;
    }

    public void setPaperinfo(PaperinfoBean paperinfo) {
        this.paperinfo = paperinfo;
    }

    /**
     * Counts and ids are primitive ints, so an unset value reads as 0, while an unset String reads
     * as null.
     */
    public static class ArticleBean {

        private String headimg;
        private String nick;
        private int uid;
        private int clcnum;
        private String smark;
        /**
         * Typed as Object, so a reader must check or cast the runtime type before using it;
         * nothing here limits what is stored.
         */
        private Object content;
        private String scontent;
        private String stitle;
        private String image;
        private String thumbimage;
        /**
         * Kept as an int rather than a boolean, and nothing here gives its values a meaning.
         */
        private int iscollection;
        private int commentnum;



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

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getClcnum() {
            return clcnum;
        }

        public void setClcnum(int clcnum) {
            this.clcnum = clcnum;
        }

        public String getSmark() {
            return smark;
        }

        public void setSmark(String smark) {
            this.smark = smark;
        }

        public Object getContent() {
            return content;
        }

        public void setContent(Object content) {
            this.content = content;
        }

        public String getScontent() {
            return scontent;
        }

        public void setScontent(String scontent) {
            this.scontent = scontent;
        }

        public String getStitle() {
            return stitle;
        }

        public void setStitle(String stitle) {
            this.stitle = stitle;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getThumbimage() {
            return thumbimage;
        }

        public void setThumbimage(String thumbimage) {
            this.thumbimage = thumbimage;
        }

        public int getIscollection() {
            return iscollection;
        }

        public void setIscollection(int iscollection) {
            this.iscollection = iscollection;
        }

        public int getCommentnum() {
            return commentnum;
        }

        public void setCommentnum(int commentnum) {
            this.commentnum = commentnum;
        }
    }

    /**
     * Field names start with capitals, unlike the rest of this file; anything that maps data by
     * field name has to use these exact spellings.
     */
    public static class PaperinfoBean {

        private boolean HasNext;
        private List<Image> DataList;

        public boolean isHasNext() {
            return HasNext;
        }

        public void setHasNext(boolean HasNext) {
            this.HasNext = HasNext;
        }

        /**
         * Returns the very list held, so changes made through it show up in this object too.
         */
        public List<Image> getDataList() {
            return DataList;
        }

        public void setDataList(List<Image> DataList) {
            this.DataList = DataList;
        }
    }
}
