/*
 * Holds one settings payload in three parts: a nested ConfigBean of flat scalar settings, a list
 * of id/color pairs and a list of plain strings. Every type here is a mutable bean with no logic.
 * Each getter returns exactly what its setter last stored, so lists are shared by reference and a
 * caller that mutates a returned list changes what every other reader sees. DownloadDialog reads
 * config through getConfig().getConfig() with no null checks, so the nested bean must be set
 * before such a dialog is created.
 */
package cn.garlelix.wallpp.bean;

import java.util.List;

public class Config {

    /**
     * Null until setConfig is called, so a caller that chains getConfig().getConfig() without a
     * check throws a NullPointerException in that window.
     */
    private ConfigBean config;

    public ConfigBean getConfig() {
        return config;
    }

    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    /**
     * Flat settings record whose snake_case field names reappear verbatim in the accessor names,
     * so renaming a field also renames its getter and setter and breaks every caller of them.
     */
    public static class ConfigBean {

        /**
         * Unset int fields read as 0 and unset String fields read as null. A flag tested with > 0,
         * as DownloadDialog does, treats a never-set value the same as an explicit 0.
         */
        private int id;
        private String share_title;
        private String share_image;
        private String share_content;
        private String share_url;
        private String share_img;
        private int share_type;
        private int quanzi;
        private String keyfilter_str;
        private int keyfilter_len;
        private String hotkey;
        private String imagebase;
        private String qq_num;
        private String qq_qun;
        private String agreeurl;
        private int maxx;
        private int vcode;
        private int foce;
        private String up_url;
        private String up_msg;
        private int ib_upload;
        private int ad_login;
        private int ad_headlist;
        private int ad_search;
        private int ad_mainpaper;
        private int ad_chatbg;
        private int ad_love;
        private int ad_dynamic;
        private String hometitle;
        private int ad_startup_flag;
        private int ad_chance;
        private int ad_csj;
        /**
         * DownloadDialog loads its embedded ad only when this value is greater than 0. Zero or any
         * negative value suppresses the ad request entirely.
         */
        private int ad_csjbner;
        private int is_check;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getShare_title() {
            return share_title;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public String getShare_image() {
            return share_image;
        }

        public void setShare_image(String share_image) {
            this.share_image = share_image;
        }

        public String getShare_content() {
            return share_content;
        }

        public void setShare_content(String share_content) {
            this.share_content = share_content;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public String getShare_img() {
            return share_img;
        }

        public void setShare_img(String share_img) {
            this.share_img = share_img;
        }

        public int getShare_type() {
            return share_type;
        }

        public void setShare_type(int share_type) {
            this.share_type = share_type;
        }

        public int getQuanzi() {
            return quanzi;
        }

        public void setQuanzi(int quanzi) {
            this.quanzi = quanzi;
        }

        public String getKeyfilter_str() {
            return keyfilter_str;
        }

        public void setKeyfilter_str(String keyfilter_str) {
            this.keyfilter_str = keyfilter_str;
        }

        public int getKeyfilter_len() {
            return keyfilter_len;
        }

        public void setKeyfilter_len(int keyfilter_len) {
            this.keyfilter_len = keyfilter_len;
        }

        public String getHotkey() {
            return hotkey;
        }

        public void setHotkey(String hotkey) {
            this.hotkey = hotkey;
        }

        public String getImagebase() {
            return imagebase;
        }

        public void setImagebase(String imagebase) {
            this.imagebase = imagebase;
        }

        public String getQq_num() {
            return qq_num;
        }

        public void setQq_num(String qq_num) {
            this.qq_num = qq_num;
        }

        public String getQq_qun() {
            return qq_qun;
        }

        public void setQq_qun(String qq_qun) {
            this.qq_qun = qq_qun;
        }

        public String getAgreeurl() {
            return agreeurl;
        }

        public void setAgreeurl(String agreeurl) {
            this.agreeurl = agreeurl;
        }

        public int getMaxx() {
            return maxx;
        }

        public void setMaxx(int maxx) {
            this.maxx = maxx;
        }

        public int getVcode() {
            return vcode;
        }

        public void setVcode(int vcode) {
            this.vcode = vcode;
        }

        public int getFoce() {
            return foce;
        }

        public void setFoce(int foce) {
            this.foce = foce;
        }

        public String getUp_url() {
            return up_url;
        }

        public void setUp_url(String up_url) {
            this.up_url = up_url;
        }

        public String getUp_msg() {
            return up_msg;
        }

        public void setUp_msg(String up_msg) {
            this.up_msg = up_msg;
        }

        public int getIb_upload() {
            return ib_upload;
        }

        public void setIb_upload(int ib_upload) {
            this.ib_upload = ib_upload;
        }

        public int getAd_login() {
            return ad_login;
        }

        public void setAd_login(int ad_login) {
            this.ad_login = ad_login;
        }

        public int getAd_headlist() {
            return ad_headlist;
        }

        public void setAd_headlist(int ad_headlist) {
            this.ad_headlist = ad_headlist;
        }

        public int getAd_search() {
            return ad_search;
        }

        public void setAd_search(int ad_search) {
            this.ad_search = ad_search;
        }

        public int getAd_mainpaper() {
            return ad_mainpaper;
        }

        public void setAd_mainpaper(int ad_mainpaper) {
            this.ad_mainpaper = ad_mainpaper;
        }

        public int getAd_chatbg() {
            return ad_chatbg;
        }

        public void setAd_chatbg(int ad_chatbg) {
            this.ad_chatbg = ad_chatbg;
        }

        public int getAd_love() {
            return ad_love;
        }

        public void setAd_love(int ad_love) {
            this.ad_love = ad_love;
        }

        public int getAd_dynamic() {
            return ad_dynamic;
        }

        public void setAd_dynamic(int ad_dynamic) {
            this.ad_dynamic = ad_dynamic;
        }

        public String getHometitle() {
            return hometitle;
        }

        public void setHometitle(String hometitle) {
            this.hometitle = hometitle;
        }

        public int getAd_startup_flag() {
            return ad_startup_flag;
        }

        public void setAd_startup_flag(int ad_startup_flag) {
            this.ad_startup_flag = ad_startup_flag;
        }

        public int getAd_chance() {
            return ad_chance;
        }

        public void setAd_chance(int ad_chance) {
            this.ad_chance = ad_chance;
        }

        public int getAd_csj() {
            return ad_csj;
        }

        public void setAd_csj(int ad_csj) {
            this.ad_csj = ad_csj;
        }

        /**
         * Read once per DownloadDialog in onCreate, so changing the value later does not affect a
         * dialog whose content has already been built.
         */
        public int getAd_csjbner() {
            return ad_csjbner;
        }

        /**
         * Nothing checks the value, so negative numbers are stored as-is and behave like 0 for the
         * ad check.
         */
        public void setAd_csjbner(int ad_csjbner) {
            this.ad_csjbner = ad_csjbner;
        }

        public int getIs_check() {
            return is_check;
        }

        public void setIs_check(int is_check) {
            this.is_check = is_check;
        }
    }

    /**
     * Null until setList_color is called, and the list object passed in is kept rather than
     * copied.
     */
    private List<ListColorBean> list_color;

    /**
     * Returns the live list, or null before it is set, so check for null before iterating.
     */
    public List<ListColorBean> getList_color() {
        return list_color;
    }

    /**
     * Stores the caller's list reference directly, so later changes the caller makes to that list
     * show up here too.
     */
    public void setList_color(List<ListColorBean> list_color) {
        this.list_color = list_color;
    }

    /**
     * Pairs one id with one color string. Nothing here checks or parses the string, so its format
     * is whatever the supplier provides.
     */
    public static class ListColorBean {

        private int id;
        private String color;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }

    /**
     * Like list_color, this is null until set and shared by reference with whoever supplied it.
     */
    private List<String> list_share;

    public List<String> getList_share() {
        return list_share;
    }

    /**
     * Passing null puts the list back in the unset state, so readers must handle null as well as
     * an empty list.
     */
    public void setList_share(List<String> list_share) {
        this.list_share = list_share;
    }
}
