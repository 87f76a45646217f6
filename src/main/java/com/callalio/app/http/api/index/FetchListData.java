/*
 * Holds one page of articles: the total count, the page number and size, and the ArticlesBean rows
 * of that page. Each row carries two ordering ints, a title, a time string, an id, two source
 * fields and two loosely typed values.
 */
package com.callalio.app.http.api.index;

import java.util.ArrayList;

public class FetchListData {

    /**
     * total, page_no and page_size are ints, so a reply without these keys leaves them at 0 rather
     * than failing.
     */
    private int total;
    private int page_no;
    private int page_size;
    private ArrayList<ArticlesBean> articles;

    public ArrayList<ArticlesBean> getArticles() {
        return articles;
    }

    public int getPage_no() {
        return page_no;
    }

    public int getPage_size() {
        return page_size;
    }

    public int getTotal() {
        return total;
    }

    public void setArticles(ArrayList<ArticlesBean> articles) {
        this.articles = articles;
    }

    public void setPage_no(int page_no) {
        this.page_no = page_no;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class ArticlesBean {

        private int sign;
        private int sort;
        private String title;
        /**
         * logo and intro are typed Object, so Gson picks the Java type from the JSON value: a
         * string gives String, a number gives Double, an object gives a map, and null stays null;
         * check the type before casting.
         */
        private Object logo;
        /**
         * Kept as the raw string from the reply; no date parsing happens here.
         */
        private String add_time;
        private int article_id;
        private Object intro;
        private String origin;
        private String origin_url;

        public String getOrigin() {
            return origin;
        }

        public void setOrigin(String origin) {
            this.origin = origin;
        }

        public String getAdd_time() {
            return add_time;
        }

        public int getArticle_id() {
            return article_id;
        }

        public Object getIntro() {
            return intro;
        }

        public Object getLogo() {
            return logo;
        }

        public int getSign() {
            return sign;
        }

        public int getSort() {
            return sort;
        }

        public String getTitle() {
            return title;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public void setArticle_id(int article_id) {
            this.article_id = article_id;
        }

        public void setIntro(Object intro) {
            this.intro = intro;
        }

        public void setLogo(Object logo) {
            this.logo = logo;
        }

        public void setSign(int sign) {
            this.sign = sign;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getOrigin_url() {
            return origin_url;
        }

        public void setOrigin_url(String origin_url) {
            this.origin_url = origin_url;
        }
    }
}
