/*
 * Holds one merchant's values as strings; BrandMerchantAdapter reads the name, picture and
 * introduction through getters to fill a row.
 */
package com.example.pet.bean;

/**
 * Bean for one 商家, as JsonTools reads it. Every value is held as a String.
 */
public class Bussiness {

    private String add_at;
    /**
     * Shown as the row title by BrandMerchantAdapter.
     */
    private String bussiness_name;
    /**
     * String that BrandMerchantAdapter hands to ImageLoader.displayImage for the row picture.
     */
    private String bussiness_pic;
    private String bussiness_pic_origin;
    private String bussiness_sort;
    private String bussiness_state;
    /**
     * Fills the row's text line; a null value leaves that line empty.
     */
    private String bussiness_introduce;
    private String bussiness_url;
    private String edit_at;
    private String id;
    private String sup_id;
    private String type;


    /**
     * Each setter stores its argument unchanged, and a field never set stays null.
     */
    public void setAdd_at(String add_at) {
        this.add_at = add_at;
    }

    public String getBussiness_name() {
        return bussiness_name;
    }

    public void setBussiness_name(String bussiness_name) {
        this.bussiness_name = bussiness_name;
    }

    public String getBussiness_pic() {
        return bussiness_pic;
    }

    public void setBussiness_pic(String bussiness_pic) {
        this.bussiness_pic = bussiness_pic;
    }

    public void setBussiness_pic_origin(String bussiness_pic_origin) {
        this.bussiness_pic_origin = bussiness_pic_origin;
    }

    public void setBussiness_sort(String bussiness_sort) {
        this.bussiness_sort = bussiness_sort;
    }

    public void setBussiness_state(String bussiness_state) {
        this.bussiness_state = bussiness_state;
    }

    public String getBussiness_introduce() {
        return bussiness_introduce;
    }

    public void setBussiness_introduce(String bussiness_introduce) {
        this.bussiness_introduce = bussiness_introduce;
    }

    /**
     * Returns the value from setBussiness_url, or null if it was never set.
     */
    public String getBussiness_url() {
        return bussiness_url;
    }

    public void setBussiness_url(String bussiness_url) {
        this.bussiness_url = bussiness_url;
    }

    public void setEdit_at(String edit_at) {
        this.edit_at = edit_at;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSup_id(String sup_id) {
        this.sup_id = sup_id;
    }

    /**
     * type is kept as a string like every other field, so no value is rejected.
     */
    public void setType(String type) {
        this.type = type;
    }
}
