package com.example.pet.bean;

/**
 * Bean for one 讨论详情, as JsonTools reads it. Every value is held as a String.
 */
public class discussInfo {

    private String uid;
    private String fid;
    private String vid;
    private String comment;


    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
