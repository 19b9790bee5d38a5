package com.luck.picture.lib.basic;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for PictureSelector v3's picker screen (not served by a registry): a fragment without a
 * view that asks the system's document picker for media, copies each one picked into the app's
 * cache (realPath), adds them to the media already chosen up to the maximum, runs the compress
 * engine if there is one, and hands the list to the listener.
 */
public class PictureSelectorResultFragment extends Fragment {
    private static final String TAG = "PictureSelectorResult";
    private static final int REQUEST_PICK = 0x5e1;

    private PictureSelectionModel model;
    private OnResultCallbackListener<LocalMedia> listener;

    static void start(FragmentActivity activity, PictureSelectionModel model, OnResultCallbackListener<LocalMedia> listener) {
        PictureSelectorResultFragment fragment = new PictureSelectorResultFragment();
        fragment.model = model;
        fragment.listener = listener;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNow();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (model == null) {
            finish();
            return;
        }
        // Unlike the library, which shows its own media grid, the stub hands the choice to the
        // system's picker, so maxSelectNum cannot hold the user back while picking.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.setType(model.mimeFilter());
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, model.selectionMode == SelectModeConfig.MULTIPLE);
        startActivityForResult(Intent.createChooser(pick, null), REQUEST_PICK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onCancel();
            finish();
            return;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        final Context context = requireContext().getApplicationContext();
        final PictureSelectionModel picked = model;
        final OnResultCallbackListener<LocalMedia> callback = listener;
        final Handler main = new Handler(Looper.getMainLooper());
        finish();
        new Thread(() -> {
            ArrayList<LocalMedia> result = new ArrayList<>(picked.selectedData);
            if (picked.selectionMode == SelectModeConfig.SINGLE) {
                result.clear();
            }
            for (Uri uri : uris) {
                // Picks past maxSelectNum are dropped without notice here; the library's own
                // screen instead stops the user from choosing more.
                if (result.size() >= picked.maxSelectNum) {
                    break;
                }
                LocalMedia media = toLocalMedia(context, uri);
                if (media != null) {
                    result.add(media);
                }
            }
            main.post(() -> {
                if (picked.compressEngine != null && !result.isEmpty()) {
                    picked.compressEngine.onStartCompress(picked.context, result, callback::onResult);
                } else {
                    callback.onResult(result);
                }
            });
        }).start();
    }

    private static LocalMedia toLocalMedia(Context context, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        String mimeType = resolver.getType(uri);
        String extension = mimeType == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        File dir = new File(context.getCacheDir(), "picture_selector");
        dir.mkdirs();
        // Each pick is copied into the cache, so realPath names this copy, unlike the library,
        // whose realPath is the media's own file.
        File copy = new File(dir, "IMG_" + System.nanoTime() + "." + (extension == null ? "jpg" : extension));
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[16 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException | SecurityException e) {
            return null;
        }
        LocalMedia media = new LocalMedia();
        media.setPath(uri.toString());
        media.setRealPath(copy.getAbsolutePath());
        media.setMimeType(mimeType);
        media.setFileName(copy.getName());
        media.setSize(copy.length());
        return media;
    }

    private void finish() {
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
