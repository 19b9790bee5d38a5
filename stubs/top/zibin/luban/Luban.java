package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for Luban as PictureSelector's compress module has it (not served by a registry): on a
 * background thread each image is scaled so its longer side is at most 1280 px and saved as JPEG
 * (PNG or WebP when its new name says so) in the cache; sources the filter turns down, or of at
 * most ignoreBy KB, are handed back as they are. The listener hears on the main thread.
 */
public class Luban {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<Uri> sources = new ArrayList<>();
        private int ignoreByKb = 100;
        private CompressionPredicate predicate;
        private OnRenameListener renameListener;
        private OnCompressListener compressListener;

        Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder load(List<Uri> uris) {
            sources.addAll(uris);
            return this;
        }

        public Builder ignoreBy(int sizeKb) {
            ignoreByKb = sizeKb;
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            this.predicate = predicate;
            return this;
        }

        public Builder setRenameListener(OnRenameListener renameListener) {
            this.renameListener = renameListener;
            return this;
        }

        public Builder setCompressListener(OnCompressListener compressListener) {
            this.compressListener = compressListener;
            return this;
        }

        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            final OnCompressListener listener = compressListener;
            if (listener != null) {
                listener.onStart();
            }
            final List<Uri> uris = new ArrayList<>(sources);
            new Thread(() -> {
                for (int i = 0; i < uris.size(); i++) {
                    final int index = i;
                    try {
                        File result = compress(uris.get(i));
                        main.post(() -> {
                            if (listener != null) {
                                listener.onSuccess(index, result);
                            }
                        });
                    } catch (IOException | RuntimeException e) {
                        main.post(() -> {
                            if (listener != null) {
                                listener.onError(index, e);
                            }
                        });
                    }
                }
            }).start();
        }

        private File compress(Uri uri) throws IOException {
            File source = sourceFile(uri);
            if ((predicate != null && !predicate.apply(source.getAbsolutePath()))
                    || source.length() <= ignoreByKb * 1024L) {
                return source;
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                throw new IOException("not an image: " + source);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Here the size rule is fixed: the sample size doubles while the halved longer side
            // still reaches 1280, then the bitmap is scaled to exactly 1280. For example, 4000 px
            // gives sample 2, a decode of about 2000 px, then 1280. Luban itself picks the sample
            // size from the ratio of the sides and has no fixed cap.
            while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            // EXIF orientation is not applied here, so a rotated JPEG is saved unturned; Luban
            // turns the picture by its EXIF angle.
            Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
            if (bitmap == null) {
                throw new IOException("cannot decode " + source);
            }
            int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (longer > MAX_SIDE) {
                float scale = MAX_SIDE / (float) longer;
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                        Math.round(bitmap.getHeight() * scale), true);
                bitmap.recycle();
                bitmap = scaled;
            }
            String name = renameListener != null ? renameListener.rename(source.getAbsolutePath())
                    : "luban_" + System.nanoTime() + ".jpg";
            File target = new File(cacheDir(), name);
            String lower = name.toLowerCase(Locale.US);
            Bitmap.CompressFormat format = lower.endsWith(".png") ? Bitmap.CompressFormat.PNG
                    : lower.endsWith(".webp") ? Bitmap.CompressFormat.WEBP : Bitmap.CompressFormat.JPEG;
            try (OutputStream out = new FileOutputStream(target)) {
                bitmap.compress(format, QUALITY, out);
            } finally {
                bitmap.recycle();
            }
            return target;
        }

        /** The source as a file: itself for a file uri, else a copy in the cache. */
        private File sourceFile(Uri uri) throws IOException {
            if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
                return new File(uri.getPath());
            }
            String mimeType = context.getContentResolver().getType(uri);
            String extension = mimeType == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
            File copy = new File(cacheDir(), "src_" + System.nanoTime() + "." + (extension == null ? "jpg" : extension));
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(copy)) {
                if (in == null) {
                    throw new IOException("cannot open " + uri);
                }
                byte[] buffer = new byte[16 * 1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            return copy;
        }

        private File cacheDir() {
            File root = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
            File dir = new File(root, "luban_disk_cache");
            dir.mkdirs();
            return dir;
        }
    }
}
