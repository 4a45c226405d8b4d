/*
 * Holds one group-buy offer's values as strings; GroupInfoAdapter reads the name and picture for a
 * row and joins both prices into its text line.
 */
package com.example.pet.bean;

/**
 * Bean for one 团购, as JsonTools reads it. Every value is held as a String.
 */
public class Group {

    private String id;
    private String sup_id;
    /**
     * Shown as the row title by GroupInfoAdapter.
     */
    private String groupbuy_name;
    /**
     * Passed to ImageLoader.displayImage as the row picture.
     */
    private String groupbuy_pic;
    private String groupbuy_pic_origin;
    private String groupbuy_url;
    /**
     * Kept as text, so a value such as "29.00" reaches the row exactly as received, with no
     * rounding or number parsing.
     */
    private String groupbuy_price_now;
    /**
     * Shown after 原价￥ in the row; as a string it is never compared with the current price here.
     */
    private String groupbuy_price_original;
    private String groupbuy_reputation;
    private String groupbuy_sort;
    private String groupbuy_state;
    private String add_at;
    private String edit_at;
    private String groupbuy_source;


    /**
     * No constructor is declared, so every field is null until its setter runs.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setSup_id(String sup_id) {
        this.sup_id = sup_id;
    }

    public String getGroupbuy_name() {
        return groupbuy_name;
    }

    public void setGroupbuy_name(String groupbuy_name) {
        this.groupbuy_name = groupbuy_name;
    }

    public String getGroupbuy_pic() {
        return groupbuy_pic;
    }

    public void setGroupbuy_pic(String groupbuy_pic) {
        this.groupbuy_pic = groupbuy_pic;
    }

    public void setGroupbuy_pic_origin(String groupbuy_pic_origin) {
        this.groupbuy_pic_origin = groupbuy_pic_origin;
    }

    /**
     * Returns the string from setGroupbuy_url unchanged, or null when none was set.
     */
    public String getGroupbuy_url() {
        return groupbuy_url;
    }

    public void setGroupbuy_url(String groupbuy_url) {
        this.groupbuy_url = groupbuy_url;
    }

    /**
     * GroupInfoAdapter concatenates this directly; null shows as the word null.
     */
    public String getGroupbuy_price_now() {
        return groupbuy_price_now;
    }

    public void setGroupbuy_price_now(String groupbuy_price_now) {
        this.groupbuy_price_now = groupbuy_price_now;
    }

    public String getGroupbuy_price_original() {
        return groupbuy_price_original;
    }

    public void setGroupbuy_price_original(String groupbuy_price_original) {
        this.groupbuy_price_original = groupbuy_price_original;
    }

    public void setGroupbuy_reputation(String groupbuy_reputation) {
        this.groupbuy_reputation = groupbuy_reputation;
    }

    public void setGroupbuy_sort(String groupbuy_sort) {
        this.groupbuy_sort = groupbuy_sort;
    }

    public void setGroupbuy_state(String groupbuy_state) {
        this.groupbuy_state = groupbuy_state;
    }

    public void setAdd_at(String add_at) {
        this.add_at = add_at;
    }

    public void setEdit_at(String edit_at) {
        this.edit_at = edit_at;
    }

    public void setGroupbuy_source(String groupbuy_source) {
        this.groupbuy_source = groupbuy_source;
    }
}
