package com.lzy.imagepicker.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

/**
 * Stand-in for ImagePicker's ImageGridActivity (not served by a registry): picks up to nine images
 * through the PictureSelector stand-in (the system's document picker, each copied into the cache) and
 * finishes with them as ImageItems under ImagePicker.EXTRA_RESULT_ITEMS, result ImagePicker.RESULT_CODE_ITEMS.
 */
public class ImageGridActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PictureSelector.create(this).openGallery(SelectMimeType.ofImage()).forResult(new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                ArrayList<ImageItem> items = new ArrayList<>();
                for (LocalMedia media : result) {
                    ImageItem item = new ImageItem();
                    item.path = media.getRealPath();
                    item.name = media.getFileName();
                    item.size = media.getSize();
                    item.mimeType = media.getMimeType();
                    items.add(item);
                }
                if (!items.isEmpty()) setResult(ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
                finish();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
    }
}
