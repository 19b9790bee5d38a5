package com.luck.picture.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Stand-in for PictureSelector v3's LocalMedia (not served by a registry): one chosen picture: its
 * uri (path), a local copy (realPath), and the compressed file once there is one.
 */
public class LocalMedia implements Parcelable {
    private String path;
    private String realPath;
    private String compressPath;
    private String sandboxPath;
    private boolean compressed;
    private String mimeType;
    private String fileName;
    private long size;

    public LocalMedia() {
    }

    protected LocalMedia(Parcel in) {
        path = in.readString();
        realPath = in.readString();
        compressPath = in.readString();
        sandboxPath = in.readString();
        compressed = in.readByte() != 0;
        mimeType = in.readString();
        fileName = in.readString();
        size = in.readLong();
    }

    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel in) {
            return new LocalMedia(in);
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(realPath);
        dest.writeString(compressPath);
        dest.writeString(sandboxPath);
        dest.writeByte((byte) (compressed ? 1 : 0));
        dest.writeString(mimeType);
        dest.writeString(fileName);
        dest.writeLong(size);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** The file to use now: the compressed one, else the sandbox copy, else the local copy, else the uri. */
    public String getAvailablePath() {
        // The compressed file wins over the sandbox copy here, and realPath is tried before the
        // uri, whereas the library's LocalMedia lets a sandbox copy override the compressed path
        // and does not consult realPath.
        if (compressed && !TextUtils.isEmpty(compressPath)) {
            return compressPath;
        }
        if (!TextUtils.isEmpty(sandboxPath)) {
            return sandboxPath;
        }
        return TextUtils.isEmpty(realPath) ? path : realPath;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getRealPath() {
        return realPath;
    }

    public void setRealPath(String realPath) {
        this.realPath = realPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getSandboxPath() {
        return sandboxPath;
    }

    public void setSandboxPath(String sandboxPath) {
        this.sandboxPath = sandboxPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
