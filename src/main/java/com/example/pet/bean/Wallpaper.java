/*
 * Holds one wallpaper record together with album details as fifteen string fields, read and
 * written through plain getters and setters with no validation or conversion.
 */
package com.example.pet.bean;

/**
 * Every field starts null and stays null until its setter runs, so callers must check a value
 * before using it.
 */
public class Wallpaper {
    /**
     * id : 壁纸id
     * album_name : 相册名称
     * album_cover : 相册封面
     * cls_id : 相册分类
     * album_state : 展示状态
     * album_sort : 相册排序
     * add_at : 添加时间
     * edit_at : 编辑时间
     * alb_id : 所属相册
     * wallpaper_pic : 图片路径
     * wallpaper_pic_origin : 原始图片路径
     * wallpaper_state : 展示状态
     * wallpaper_sort : 壁纸排序
     * aid : 所属相册ID
     * wid : 壁纸ID
     */

    private String id;
    /**
     * Album and wallpaper fields share this one class; nothing here ties a value in one group to a
     * value in the other.
     */
    private String album_name;
    private String album_cover;
    private String cls_id;
    private String album_state;
    /**
     * Sort orders are strings, so comparing them with compareTo is lexical: "10" sorts before "9"
     * unless they are parsed to numbers first.
     */
    private String album_sort;
    /**
     * Timestamps are kept as raw strings in whatever format they were set with; no parsing or time
     * zone handling happens here.
     */
    private String add_at;
    private String edit_at;
    /**
     * alb_id and aid are separate fields with separate setters, so writing one leaves the other
     * unchanged; the same holds for id and wid.
     */
    private String alb_id;
    /**
     * Both picture paths are stored as given, with no check that either is set or that they
     * differ.
     */
    private String wallpaper_pic;
    private String wallpaper_pic_origin;
    private String wallpaper_state;
    private String wallpaper_sort;
    private String aid;
    private String wid;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAlbum_name() {
        return album_name;
    }

    public void setAlbum_name(String album_name) {
        this.album_name = album_name;
    }

    public String getAlbum_cover() {
        return album_cover;
    }

    public void setAlbum_cover(String album_cover) {
        this.album_cover = album_cover;
    }

    public String getCls_id() {
        return cls_id;
    }

    public void setCls_id(String cls_id) {
        this.cls_id = cls_id;
    }

    public String getAlbum_state() {
        return album_state;
    }

    public void setAlbum_state(String album_state) {
        this.album_state = album_state;
    }

    public String getAlbum_sort() {
        return album_sort;
    }

    public void setAlbum_sort(String album_sort) {
        this.album_sort = album_sort;
    }

    public String getAdd_at() {
        return add_at;
    }

    public void setAdd_at(String add_at) {
        this.add_at = add_at;
    }

    public String getEdit_at() {
        return edit_at;
    }

    public void setEdit_at(String edit_at) {
        this.edit_at = edit_at;
    }

    public String getAlb_id() {
        return alb_id;
    }

    public void setAlb_id(String alb_id) {
        this.alb_id = alb_id;
    }

    public String getWallpaper_pic() {
        return wallpaper_pic;
    }

    public void setWallpaper_pic(String wallpaper_pic) {
        this.wallpaper_pic = wallpaper_pic;
    }

    public String getWallpaper_pic_origin() {
        return wallpaper_pic_origin;
    }

    public void setWallpaper_pic_origin(String wallpaper_pic_origin) {
        this.wallpaper_pic_origin = wallpaper_pic_origin;
    }

    public String getWallpaper_state() {
        return wallpaper_state;
    }

    public void setWallpaper_state(String wallpaper_state) {
        this.wallpaper_state = wallpaper_state;
    }

    public String getWallpaper_sort() {
        return wallpaper_sort;
    }

    public void setWallpaper_sort(String wallpaper_sort) {
        this.wallpaper_sort = wallpaper_sort;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getWid() {
        return wid;
    }

    public void setWid(String wid) {
        this.wid = wid;
    }
}
