/*
 * Holds one handbook page's values as strings; ChildAdapter and its two subclasses show the
 * picture, name and content in item_page cells.
 */
package com.example.pet.bean;

/**
 * Bean for one 手册内容, as JsonTools reads it. Every value is held as a String.
 */
public class HandbookContent {

    private String id;
    /**
     * Shown as the page title by ChildAdapter.
     */
    private String material_name;
    /**
     * Passed to ImageLoader.displayImage; ChildAdapter sets the picture view to 400, 600 or 900
     * pixels square by subclass.
     */
    private String material_pic;
    /**
     * Stored as text like every field, so any height it carries is a string, not a number.
     */
    private String pic_height;
    private String material_pic_origin;
    private String material_sort;
    private String material_state;
    /**
     * Fills the page's text line; a null value leaves it empty.
     */
    private String material_content;
    private String sub_id;
    private String add_at;
    private String edit_at;


    /**
     * Setters store their argument unchanged; unset fields stay null.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getMaterial_name() {
        return material_name;
    }

    public void setMaterial_name(String material_name) {
        this.material_name = material_name;
    }

    public String getMaterial_pic() {
        return material_pic;
    }

    public void setMaterial_pic(String material_pic) {
        this.material_pic = material_pic;
    }

    public void setPic_height(String pic_height) {
        this.pic_height = pic_height;
    }

    public void setMaterial_pic_origin(String material_pic_origin) {
        this.material_pic_origin = material_pic_origin;
    }

    public void setMaterial_sort(String material_sort) {
        this.material_sort = material_sort;
    }

    public void setMaterial_state(String material_state) {
        this.material_state = material_state;
    }

    public String getMaterial_content() {
        return material_content;
    }

    public void setMaterial_content(String material_content) {
        this.material_content = material_content;
    }

    public void setSub_id(String sub_id) {
        this.sub_id = sub_id;
    }

    public void setAdd_at(String add_at) {
        this.add_at = add_at;
    }

    public void setEdit_at(String edit_at) {
        this.edit_at = edit_at;
    }
}
