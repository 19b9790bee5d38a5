package com.luck.picture.lib.basic;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for PictureSelector v3's PictureSelector (not served by a registry): the entry to the
 * gallery (the system's document picker) and to the full-screen preview.
 */
public final class PictureSelector {
    private final Context context;

    private PictureSelector(Context context) {
        this.context = context;
    }

    public static PictureSelector create(Context context) {
        return new PictureSelector(context);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.requireActivity());
    }

    public PictureSelectionModel openGallery(int selectMimeType) {
        return new PictureSelectionModel(context, selectMimeType);
    }

    public PictureSelectionPreviewModel openPreview() {
        return new PictureSelectionPreviewModel(context);
    }
}
