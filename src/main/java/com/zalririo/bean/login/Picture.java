/*
 * Holds one PictureDataObj in the field data, with a getter and a setter.
 */
package com.zalririo.bean.login;

public class Picture
{
    private PictureDataObj data;
    public PictureDataObj getData() {
        return data;
    }
    public void setData(PictureDataObj data) { this.data = data; }

}
