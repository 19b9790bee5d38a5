package top.zibin.luban;

import java.io.File;

/**
 * Stand-in for Luban's OnCompressListener as PictureSelector's compress module has it (not served
 * by a registry): each source reports by its index.
 */
public interface OnCompressListener {
    void onStart();

    void onSuccess(int index, File compressFile);

    void onError(int index, Throwable e);
}
