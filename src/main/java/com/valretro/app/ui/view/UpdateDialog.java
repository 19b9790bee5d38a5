/*
 * Shows a full-screen update popup over an activity and fills in the version and release notes
 * from an UpdateBean. On confirm, a link that does not end in an APK opens in a browser chooser;
 * otherwise the APK downloads on a background thread. That download writes to the path from QUtils
 * and pushes percent progress to the rocket bar on the UI thread. When it finishes, it posts an
 * install message to the handler registered as "main". The bean's force value sets how the popup
 * can be closed: 2 hides the cancel icon, and 1 blocks both cancel and tap-to-dismiss.
 */
package com.valretro.app.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.valretro.app.R;
import com.valretro.app.bean.UpdateBean;
import com.valretro.app.utils.QConstant;
import com.valretro.app.utils.QUtils;
import com.valretro.app.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

public class UpdateDialog extends PopupWindow {
    private View rootView;
    /**
     * Written only from UI-thread runnables posted by downloadApk.
     */
    private QRocketProgressBar progressBar;
    private View dividerView;
    /**
     * Set to true when the APK download starts, and stays true from then on within this class.
     */
    private boolean downloading;

    public UpdateDialog(final Activity activity, final UpdateBean data, OnDismissListener listener) {
        QUtils.Companion.setBackgroundAlpha(0.7f, activity);
        rootView = LayoutInflater.from(activity).inflate(R.layout.dialog_update, null);
        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);
        ConstraintLayout firstLayout = rootView.findViewById(R.id.dialogUpdate_layout_first);
        ConstraintLayout secondLayout = rootView.findViewById(R.id.dialogUpdate_layout_second);
        rootView.findViewById(R.id.layout).setEnabled(false);
        ImageView cancel = rootView.findViewById(R.id.dialogUpdate_iv_cancel);
        dividerView = rootView.findViewById(R.id.dialogUpdate_view);
        float sign = QUtils.Companion.dip2px(activity, 12);
        GradientDrawable drawable = new GradientDrawable();
        // GradientDrawable takes four x/y radius pairs in the order top-left, top-right,
        // bottom-right, bottom-left. The top corners are therefore square and the bottom corners
        // are rounded by 12dp converted to pixels.
        drawable.setCornerRadii(new float[]{0, 0, 0, 0, sign, sign, sign, sign});
        drawable.setColor(ResourcesCompat.getColor(activity.getResources(), R.color.white, null));
        firstLayout.setBackground(drawable);
        progressBar = rootView.findViewById(R.id.dialogUpdate_pb);
        ((TextView) rootView.findViewById(R.id.dialogUpdate_tv_versionName)).setText(activity.getResources().getString(R.string.update_version_name, "v" + data.getVer()));
        ((TextView) rootView.findViewById(R.id.dialogUpdate_tv_content)).setText(data.getText());
        TextView submit = rootView.findViewById(R.id.dialogUpdate_bt_submit);
        submit.setBackground(QUtils.Companion.getGradientDrawable(activity, 20, R.color.theme_color));
        // With force 2 the user cannot close the prompt with the cancel icon.
        if (data.getForce() == 2) {
            cancel.setVisibility(View.GONE);
        }
        submit.setOnClickListener((v) -> {
            if (TextUtils.isEmpty(data.getDownurl())) {
                ToastUtils.Companion.showMessage(activity, "下载地址为空");
                return;
            }
            String url = data.getDownurl().substring(data.getDownurl().length() - 4);
            if (!url.contains(".apk")) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");    //设置意图动作为 查看
                Uri content_url = Uri.parse(data.getDownurl());
                intent.setData(content_url);
                // startActivity is called only if some activity can handle the VIEW intent,
                // because without one the launch would throw.
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    intent.resolveActivity(activity.getPackageManager());
                    activity.startActivity(Intent.createChooser(intent, "请选择浏览器"));
                }
            } else {
                // Swaps the prompt for the progress layout and hides cancel so the download cannot
                // be abandoned from the dialog. It also clears the focus and background set at
                // 152.
                downloading = true;
                firstLayout.setVisibility(View.GONE);
                secondLayout.setVisibility(View.VISIBLE);
                cancel.setVisibility(View.GONE);
                setFocusable(false);
                setBackgroundDrawable(null);
                // The network read must run off the UI thread, so downloadApk gets its own thread.
                new Thread(() -> downloadApk(data, activity)).start();
            }
        });

        cancel.setOnClickListener((v) -> {
            // With force 1 the cancel icon stays visible but does nothing.
            if (data.getForce() != 1)
                dismiss();
        });
        setContentView(rootView);
        setOnDismissListener(listener);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Tapping anywhere on the full-screen content dismisses the popup, unless force is 1.
        if (data.getForce() != 1) {
            setFocusable(true);
            setBackgroundDrawable(new ColorDrawable(0x00000000));
            rootView.setOnClickListener((v) -> dismiss());
        }
        setFocusable(false);
        setOutsideTouchable(false);
        setAnimationStyle(R.style.sign_pop_anim);
        if (activity != null)
            showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, -1, -1);
    }

    public boolean isDownloading() {
        return downloading;
    }

    // Reports whether a back-key release is being tracked for this popup and clears that tracking.
    public static boolean consumeBackKey(PopupWindow popupWindow) {
        View view = popupWindow.getContentView();
        if (view == null) {
            return false;
        }
        // Walks two levels up from the content view and uses that ancestor's key dispatcher state.
        // If the content view or its parent is missing, it returns false.
        View parent = (View) view.getParent();
        if (parent == null) {
            return false;
        }
        View rootView = (View) parent.getParent();
        KeyEvent.DispatcherState state = rootView.getKeyDispatcherState();
        KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        boolean isTracking = state.isTracking(keyEvent);
        if (isTracking) {
            // Resetting the state drops the tracked back press, so its key-up is not acted on
            // again elsewhere.
            state.reset();
        }
        return isTracking;
    }

    /**
     * Runs on the worker thread started from the submit handler, so any view change must go
     * through runOnUiThread.
     */
    private void downloadApk(final UpdateBean data, final Activity activity){
        try {
            OkHttpClient client = (new OkHttpClient.Builder()).build();
            Request request = new Request.Builder().url(data.getDownurl()).get().build();
            ResponseBody body = client.newCall(request).execute().body();
            final InputStream is = body.byteStream();
            final float total = body.contentLength();
            long sum = 0L;
            File file = new File(QUtils.Companion.getApkPath(activity));
            // Any earlier APK at the target path is removed before the new bytes are written.
            if (file.exists())  file.delete();
            FileOutputStream fos = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            for (int len = is.read(buf); len != -1; len = is.read(buf)) {
                fos.write(buf, 0, len);
                sum += len;
                // Fraction done is computed from the bytes read so far. For example, 524288 bytes
                // read of 2097152 gives 0.25, which the UI runnable turns into 25.
                final float v = sum * 1.0f / total;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int p = (int) (v * 100);
                        progressBar.setCurrent(p);
                    }
                });
            }
            fos.flush();
            is.close();
            fos.close();
            System.out.println("下载完成*******************************************************");
            // Installation is left to whatever the "main" handler does with CODE_INSTALL.
            QUtils.handlers.get("main").sendEmptyMessage(QConstant.CODE_INSTALL);
        } catch (IOException ex) {
            ex.printStackTrace();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A failed forced update (force 2) asks the main handler to finish, since this
                    // popup has no way to close. Other cases show a failure toast and dismiss.
                    if (data.getForce() == 2) {
                        QUtils.handlers.get("main").sendEmptyMessage(QConstant.CODE_FINISH);
                    } else {
                        Toast.makeText(activity, "下载失败", Toast.LENGTH_SHORT).show();
                        dismiss();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
