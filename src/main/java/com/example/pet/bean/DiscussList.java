/*
 * Holds one comment's values as strings; CommentAdaper reads the avatar, nickname and comment
 * through getters to build a row.
 */
package com.example.pet.bean;

/**
 * Bean for one 评论, as JsonTools reads it. Every value is held as a String.
 */
public class DiscussList {

    private String id;
    private String uid;
    private String fid;
    private String vid;
    private String deviceid;
    private String account;
    /**
     * Shown as the row title by CommentAdaper.
     */
    private String nickname;
    /**
     * Shown on the row's text line; a null comment leaves it empty.
     */
    private String comment;
    /**
     * Passed by CommentAdaper to ImageLoader.displayImage as the row picture.
     */
    private String avatar;
    private String username;
    private String password;
    private String type;


    /**
     * Setters store values unchanged; any field never set stays null, as the class has no
     * constructor.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * Called once per row each time getView fills it.
     */
    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setType(String type) {
        this.type = type;
    }
}
