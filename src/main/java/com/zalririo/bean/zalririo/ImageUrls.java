/*
 * Serializable holder for two strings, S and O, each read and written only through its own plain
 * getter and setter.
 */
package com.zalririo.bean.zalririo;

import java.io.Serializable;

public class ImageUrls implements Serializable{
    private String S;

    private String O;

    public String getS ()
    {
        return S;
    }

    public void setS (String s)
    {
        this.S = s;
    }

    public String getO ()
    {
        return O;
    }

    public void setO (String o)
    {
        this.O = o;
    }
}
