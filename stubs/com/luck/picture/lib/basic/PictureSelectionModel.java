package com.luck.picture.lib.basic;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.engine.CompressEngine;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for PictureSelector v3's PictureSelectionModel (not served by a registry): the options
 * of one gallery request; forResult opens the picker.
 */
public class PictureSelectionModel {
    final Context context;
    final int selectMimeType;
    int selectionMode = SelectModeConfig.MULTIPLE;
    int maxSelectNum = 9;
    boolean previewImage = true;
    ImageEngine imageEngine;
    CompressEngine compressEngine;
    final ArrayList<LocalMedia> selectedData = new ArrayList<>();

    PictureSelectionModel(Context context, int selectMimeType) {
        this.context = context;
        this.selectMimeType = selectMimeType;
    }

    public PictureSelectionModel setSelectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel setImageEngine(ImageEngine imageEngine) {
        this.imageEngine = imageEngine;
        return this;
    }

    public PictureSelectionModel isPreviewImage(boolean previewImage) {
        this.previewImage = previewImage;
        return this;
    }

    public PictureSelectionModel setCompressEngine(CompressEngine compressEngine) {
        this.compressEngine = compressEngine;
        return this;
    }

    /** The media already chosen: they stay chosen and count toward the maximum. */
    public PictureSelectionModel setSelectedData(List<LocalMedia> selected) {
        selectedData.clear();
        if (selected != null) {
            selectedData.addAll(selected);
        }
        return this;
    }

    String mimeFilter() {
        if (selectMimeType == SelectMimeType.TYPE_IMAGE) {
            return "image/*";
        }
        return selectMimeType == SelectMimeType.TYPE_VIDEO ? "video/*" : "*/*";
    }

    /** Opens the picker; listener gets the chosen media (after compressing) or onCancel. */
    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        if (!(context instanceof FragmentActivity)) {
            throw new IllegalArgumentException("PictureSelector needs a FragmentActivity to pick from");
        }
        // The stub sends the request to the system's document picker through a fragment without a
        // view, whereas the library opens its own in-app media grid screen.
        PictureSelectorResultFragment.start((FragmentActivity) context, this, listener);
    }
}
