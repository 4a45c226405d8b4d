/*
 * Holds one 生活秀 entry's values as strings written through setters; the class declares setters
 * only, with no getters.
 */
package com.example.pet.bean;

/**
 * Bean for one 生活秀, as JsonTools reads it. Every value is held as a String.
 */
public class PictureShow {

    private String id;
    private String uid;
    private String title;
    private String cls;
    /**
     * A count kept as text, so "12" is a string and needs parsing before any arithmetic.
     */
    private String clicknum;
    private String avatar;
    private String add_at;
    private String nickname;
    private String video;
    /**
     * Like clicknum, held as a string rather than a number.
     */
    private String commentnum;


    /**
     * Setters store values unchanged; unset fields stay null.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCls(String cls) {
        this.cls = cls;
    }

    public void setClicknum(String clicknum) {
        this.clicknum = clicknum;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAdd_at(String add_at) {
        this.add_at = add_at;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setCommentnum(String commentnum) {
        this.commentnum = commentnum;
    }
}
