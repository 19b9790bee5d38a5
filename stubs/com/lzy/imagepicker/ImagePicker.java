package com.lzy.imagepicker;

/** Stand-in for ImagePicker's ImagePicker (not served by a registry): how ImageGridActivity hands back the images picked. */
public class ImagePicker {
    public static final int RESULT_CODE_ITEMS = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
}
