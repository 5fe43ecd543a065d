/*
 * Plain holder for the home page reply: seven lists share one picture-link shape, ListImgHomeBean,
 * the tabs use ListTagBean and the single circle entry uses CircleBean. The class only stores and
 * returns values; no method checks or converts them. No field is initialised, so a list the reply
 * leaves out reads as null, not empty.
 */
package cn.garlelix.wallpp.module.home.bean;

import java.util.List;

/**
 * The home page reply (HomePage): banner list_img_home, two article images list_article, floating
 * ad list_bottom, menu list_menu, top-right icon list_topright, notices list_first, promoted search
 * entries list_keysearch, the home tabs list_tag and the nine-picture circle.
 */
public class HomeBase {

    private List<ListImgHomeBean> list_img_home;
    private List<ListImgHomeBean> list_article;
    private List<ListImgHomeBean> list_bottom;
    private List<ListImgHomeBean> list_menu;
    private List<ListImgHomeBean> list_topright;
    private List<ListImgHomeBean> list_first;
    private List<ListImgHomeBean> list_keysearch;
    /**
     * Each tab carries its own showsize and showad, so tabs can differ in layout.
     */
    private List<ListTagBean> list_tag;
    /**
     * A single post, not a list like the fields above; null when absent.
     */
    private CircleBean circle;

    public List<ListImgHomeBean> getList_img_home() {
        return list_img_home;
    }

    public void setList_img_home(List<ListImgHomeBean> list_img_home) {
        this.list_img_home = list_img_home;
    }

    public List<ListImgHomeBean> getList_article() {
        return list_article;
    }

    public void setList_article(List<ListImgHomeBean> list_article) {
        this.list_article = list_article;
    }

    public List<ListImgHomeBean> getList_bottom() {
        return list_bottom;
    }

    public void setList_bottom(List<ListImgHomeBean> list_bottom) {
        this.list_bottom = list_bottom;
    }

    public List<ListImgHomeBean> getList_menu() {
        return list_menu;
    }

    public void setList_menu(List<ListImgHomeBean> list_menu) {
        this.list_menu = list_menu;
    }

    public List<ListImgHomeBean> getList_topright() {
        return list_topright;
    }

    public void setList_topright(List<ListImgHomeBean> list_topright) {
        this.list_topright = list_topright;
    }

    public List<ListImgHomeBean> getList_first() {
        return list_first;
    }

    public void setList_first(List<ListImgHomeBean> list_first) {
        this.list_first = list_first;
    }

    public List<ListImgHomeBean> getList_keysearch() {
        return list_keysearch;
    }

    public void setList_keysearch(List<ListImgHomeBean> list_keysearch) {
        this.list_keysearch = list_keysearch;
    }

    public List<ListTagBean> getList_tag() {
        return list_tag;
    }

    public void setList_tag(List<ListTagBean> list_tag) {
        this.list_tag = list_tag;
    }

    public CircleBean getCircle() {
        return circle;
    }

    public void setCircle(CircleBean circle) {
        this.circle = circle;
    }

    /**
     * A picture link: linktype 1/3 web page (linkpara the URL), 2 album, 5 menu key, 6 mini program.
     * image_pos is a number kept as text (an album id for ClassifyFragment's top-right icon).
     */
    public static class ListImgHomeBean {

        private String image_url;
        private String image_name;
        /**
         * 0 when the reply has no linktype, a value none of the listed link types uses.
         */
        private int linktype;
        private String linkpara;
        /**
         * Text even when it holds a number, so a reader must parse it, e.g. "12" to 12, and handle
         * text that is not a number.
         */
        private String image_pos;

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public String getImage_name() {
            return image_name;
        }

        public void setImage_name(String image_name) {
            this.image_name = image_name;
        }

        public int getLinktype() {
            return linktype;
        }

        public void setLinktype(int linktype) {
            this.linktype = linktype;
        }

        public String getLinkpara() {
            return linkpara;
        }

        public void setLinkpara(String linkpara) {
            this.linkpara = linkpara;
        }

        public String getImage_pos() {
            return image_pos;
        }

        public void setImage_pos(String image_pos) {
            this.image_pos = image_pos;
        }
    }

    /**
     * A home tab: hottag its title, showsize the grid's column count, showad whether ads show.
     */
    public static class ListTagBean {

        /**
         * Tab id; 0 when absent, like the other int fields.
         */
        private int id;
        private String hottag;
        /**
         * A column count, e.g. 3 means three pictures per row.
         */
        private int showsize;
        /**
         * Kept as an int, so the reader decides which values mean ads are shown.
         */
        private int showad;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getHottag() {
            return hottag;
        }

        public void setHottag(String hottag) {
            this.hottag = hottag;
        }

        public int getShowsize() {
            return showsize;
        }

        public void setShowsize(int showsize) {
            this.showsize = showsize;
        }

        public int getShowad() {
            return showad;
        }

        public void setShowad(int showad) {
            this.showad = showad;
        }
    }

    /**
     * A user's post of nine pictures (img1..img9, full URLs).
     */
    public static class CircleBean {

        /**
         * Post id, separate from uid below.
         */
        private int id;
        /**
         * Nine separate fields rather than a list, so code showing them reads each by name, img1
         * to img9, and checks each one.
         */
        private String img1;
        private String img2;
        private String img3;
        private String img4;
        private String img5;
        private String img6;
        private String img7;
        private String img8;
        private String img9;
        private int uid;
        private String nick;
        private String headimg;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImg1() {
            return img1;
        }

        public void setImg1(String img1) {
            this.img1 = img1;
        }

        public String getImg2() {
            return img2;
        }

        public void setImg2(String img2) {
            this.img2 = img2;
        }

        public String getImg3() {
            return img3;
        }

        public void setImg3(String img3) {
            this.img3 = img3;
        }

        public String getImg4() {
            return img4;
        }

        public void setImg4(String img4) {
            this.img4 = img4;
        }

        public String getImg5() {
            return img5;
        }

        public void setImg5(String img5) {
            this.img5 = img5;
        }

        public String getImg6() {
            return img6;
        }

        public void setImg6(String img6) {
            this.img6 = img6;
        }

        public String getImg7() {
            return img7;
        }

        public void setImg7(String img7) {
            this.img7 = img7;
        }

        public String getImg8() {
            return img8;
        }

        public void setImg8(String img8) {
            this.img8 = img8;
        }

        public String getImg9() {
            return img9;
        }

        public void setImg9(String img9) {
            this.img9 = img9;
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
}
