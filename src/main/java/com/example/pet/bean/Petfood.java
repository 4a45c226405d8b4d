/*
 * Holds one food subclass's values as strings; SortPetFoodAdapter reads its name and picture for a
 * row with no text line.
 */
package com.example.pet.bean;

/**
 * Bean for one 食品分类, as JsonTools reads it. Every value is held as a String.
 */
public class Petfood {

    private String id;
    /**
     * Shown as the row title by SortPetFoodAdapter.
     */
    private String subclass_name;
    /**
     * Passed by SortPetFoodAdapter to ImageLoader.displayImage as the row picture.
     */
    private String subclass_pic;
    private String subclass_pic_origin;
    private String type;
    private String subclass_sort;
    private String subclass_state;
    private String sup_id;
    private String add_at;
    private String edit_at;


    /**
     * Returns null until setId runs, since the class declares no constructor and sets no defaults.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSubclass_name() {
        return subclass_name;
    }

    /**
     * Stores the name unchanged; an empty string shows a blank title.
     */
    public void setSubclass_name(String subclass_name) {
        this.subclass_name = subclass_name;
    }

    public String getSubclass_pic() {
        return subclass_pic;
    }

    public void setSubclass_pic(String subclass_pic) {
        this.subclass_pic = subclass_pic;
    }

    public void setSubclass_pic_origin(String subclass_pic_origin) {
        this.subclass_pic_origin = subclass_pic_origin;
    }

    /**
     * Stores type as given; no value is checked or rejected.
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setSubclass_sort(String subclass_sort) {
        this.subclass_sort = subclass_sort;
    }

    public void setSubclass_state(String subclass_state) {
        this.subclass_state = subclass_state;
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
