package com.zalririo.bean.login;

/**
 * The data object of a Picture.
 */
public class PictureDataObj {
    public String url;
}
