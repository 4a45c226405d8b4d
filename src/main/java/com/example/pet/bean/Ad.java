package com.example.pet.bean;

/**
 * Bean for one 轮播广告, as JsonTools reads it. Every value is held as a String.
 */
public class Ad {

    private String adposition;
    private String adurl;
    private String imgurl;
    private String text;


    public void setAdposition(String adposition) {
        this.adposition = adposition;
    }

    public String getAdurl() {
        return adurl;
    }

    public void setAdurl(String adurl) {
        this.adurl = adurl;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setText(String text) {
        this.text = text;
    }
}
