/*
 * Holds one food entry's values as strings; PetfoodAdapter reads the name, picture and source to
 * fill a row.
 */
package com.example.pet.bean;

/**
 * Bean for one 食品内容, as JsonTools reads it. Every value is held as a String.
 */
public class PetfoodContent {

    private String id;
    /**
     * Shown as the row title by PetfoodAdapter.
     */
    private String forum_name;
    /**
     * Passed to ImageLoader.displayImage as the row picture.
     */
    private String forum_pic;
    private String forum_pic_origin;
    private String forum_url;
    private String forum_sort;
    private String forum_state;
    /**
     * Shown on the row's text line under the name; null leaves the line empty.
     */
    private String forum_source;
    private String sup_id;
    private String add_at;
    private String edit_at;


    /**
     * No constructor is declared, so every field is null until its setter runs.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getForum_name() {
        return forum_name;
    }

    public void setForum_name(String forum_name) {
        this.forum_name = forum_name;
    }

    /**
     * Read once per row each time getView fills it.
     */
    public String getForum_pic() {
        return forum_pic;
    }

    public void setForum_pic(String forum_pic) {
        this.forum_pic = forum_pic;
    }

    public void setForum_pic_origin(String forum_pic_origin) {
        this.forum_pic_origin = forum_pic_origin;
    }

    /**
     * Returns the value from setForum_url unchanged, or null if it was never set.
     */
    public String getForum_url() {
        return forum_url;
    }

    public void setForum_url(String forum_url) {
        this.forum_url = forum_url;
    }

    public void setForum_sort(String forum_sort) {
        this.forum_sort = forum_sort;
    }

    public void setForum_state(String forum_state) {
        this.forum_state = forum_state;
    }

    public String getForum_source() {
        return forum_source;
    }

    public void setForum_source(String forum_source) {
        this.forum_source = forum_source;
    }

    public void setSup_id(String sup_id) {
        this.sup_id = sup_id;
    }

    public void setAdd_at(String add_at) {
        this.add_at = add_at;
    }

    public void setEdit_at(String edit_at) {
        this.edit_at = edit_at;
    }
}
