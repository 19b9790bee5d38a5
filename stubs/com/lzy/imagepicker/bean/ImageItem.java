package com.lzy.imagepicker.bean;

import java.io.Serializable;

/** Stand-in for ImagePicker's ImageItem (not served by a registry): one picked image. */
public class ImageItem implements Serializable {
    public String name;
    public String path;
    public long size;
    public int width;
    public int height;
    public String mimeType;
    public long addTime;
}
