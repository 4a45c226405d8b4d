/*
 * Holds one article's values as strings set one by one through setters; ArticleAdapter reads the
 * picture, title and brief back through getters for its rows.
 */
package com.example.pet.bean;

/**
 * Bean for one 文章, as JsonTools reads it. Every value is held as a String.
 */
public class Article {

    private String id;
    private String add_at;
    private String article_content;
    private String article_kind;
    /**
     * Passed to ImageLoader.displayImage as the row picture by ArticleAdapter.
     */
    private String article_pic;
    private String article_pic_origin;
    private String article_sort;
    private String article_state;
    /**
     * Shown as the row title by ArticleAdapter.
     */
    private String article_title;
    private String edit_at;
    private String exp_id;
    private String static_tpl;
    private String sup_id;
    /**
     * Shown on the row's text line by ArticleAdapter; a null value leaves it empty.
     */
    private String article_brief;
    private String article_source;


    /**
     * There is no constructor, so each field stays null until its setter runs.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setAdd_at(String add_at) {
        this.add_at = add_at;
    }

    /**
     * Returns the stored string as is, or null when setArticle_content was never called.
     */
    public String getArticle_content() {
        return article_content;
    }

    public void setArticle_content(String article_content) {
        this.article_content = article_content;
    }

    public void setArticle_kind(String article_kind) {
        this.article_kind = article_kind;
    }

    /**
     * Read by ArticleAdapter.picture for every row getView builds, so it may be called many times
     * while scrolling.
     */
    public String getArticle_pic() {
        return article_pic;
    }

    public void setArticle_pic(String article_pic) {
        this.article_pic = article_pic;
    }

    public void setArticle_pic_origin(String article_pic_origin) {
        this.article_pic_origin = article_pic_origin;
    }

    public void setArticle_sort(String article_sort) {
        this.article_sort = article_sort;
    }

    public void setArticle_state(String article_state) {
        this.article_state = article_state;
    }

    public String getArticle_title() {
        return article_title;
    }

    public void setArticle_title(String article_title) {
        this.article_title = article_title;
    }

    public void setEdit_at(String edit_at) {
        this.edit_at = edit_at;
    }

    public void setExp_id(String exp_id) {
        this.exp_id = exp_id;
    }

    /**
     * Returns whatever setStatic_tpl stored, unchecked; nothing in this class parses or validates
     * any value.
     */
    public String getStatic_tpl() {
        return static_tpl;
    }

    public void setStatic_tpl(String static_tpl) {
        this.static_tpl = static_tpl;
    }

    public void setSup_id(String sup_id) {
        this.sup_id = sup_id;
    }

    public String getArticle_brief() {
        return article_brief;
    }

    public void setArticle_brief(String article_brief) {
        this.article_brief = article_brief;
    }

    public void setArticle_source(String article_source) {
        this.article_source = article_source;
    }
}
