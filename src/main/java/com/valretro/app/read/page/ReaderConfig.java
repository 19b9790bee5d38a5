/*
 * Keeps the reader's display settings (background and font colour indexes, text size, night mode,
 * page-turn mode and line spacing) in one static instance backed by the "read" SharedPreferences
 * file. init must run before any other method, because every getter and setter uses the instance
 * or the preferences it sets. Each setter updates the value in memory and writes it with apply().
 * The getters turn stored indexes into colour resources, resolved colours or pixel spacing.
 */
package com.valretro.app.read.page;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

import com.valretro.app.R;
import com.valretro.app.read.view.BookPageWidget;
import com.valretro.app.utils.QUtils;

public class ReaderConfig {
    //单例
    private static ReaderConfig instance;
    //持久化
    private static SharedPreferences preferences;

    private static final int NIGHT_TEXT_COLOR = R.color.read_night_tvColor;
    private static final int NIGHT_BG_COLOR = R.color.read_night_bg;
    /**
     * The background and font palettes are paired by index, so one index gives a matching theme;
     * valid indexes are 0 to 4.
     */
    public static final int[] BG_COLORS = {R.color.read_bg_1, R.color.read_bg_2, R.color.read_bg_3, R.color.read_bg_4, R.color.read_bg_5};
    private static final int[] FONT_COLORS = {R.color.read_font_1, R.color.read_font_2, R.color.read_font_3, R.color.read_font_4, R.color.read_font_5};
    /**
     * Text size moves in steps of 2 sp between 12 and 48 and starts at 20.
     */
    private static final int TEXT_SIZE_STEP = 2;
    private static final int MIN_TEXT_SIZE = 12;
    private static final int MAX_TEXT_SIZE = 48;
    private static final int DEFAULT_TEXT_SIZE = 20;
    /**
     * init fills this with QUtils.dip2px of 25, 30 and 35, and spaceIndex selects one of these
     * three values.
     */
    private static int[] SPACE_PX_VALUES;
    private static int[] SPACE_PX_VALUES_BACKUP;
    private static final String KEY_BG_COLOR = "bgColor";
    private static final String KEY_TV_COLOR = "tvColor";
    private static final String KEY_TV_SIZE = "tvSize";
    private static final String KEY_NIGHT_LIGHT = "nightLight";
    private static final String KEY_PAGE_MODE = "pageMode";
    private static final String KEY_SPACE = "space";

    private int bgColorIndex;
    private int fontColorIndex;
    private int textSize;
    private boolean nightLight;
    private int pageMode;
    /**
     * Must be 0 to 2, the range of SPACE_PX_VALUES.
     */
    private int spaceIndex;

    /**
     * Flips night mode and stores the new value through setNightLight.
     */
    public static void toggleNightLight() {
        setNightLight(!instance.nightLight);
    }

    public static int getBackgroundColor() {
        // Returns a colour resource id, not a resolved colour as getFontColor does, so callers
        // must resolve it themselves.
        return instance.nightLight ? NIGHT_BG_COLOR : BG_COLORS[instance.bgColorIndex];
    }

    public static int getSpacePref() {
        // Reads the stored value directly; after setSpace it matches spaceIndex, because apply
        // updates the in-memory preferences at once.
        return preferences.getInt(KEY_SPACE, 0);
    }

    public static float getPageSpacePx() {
        return SPACE_PX_VALUES[instance.spaceIndex];
    }

    public static boolean isNightLight() {
        return instance.nightLight;
    }

    public static int getPageMode() {
        return instance.pageMode;
    }

    public static int getFontColor(Context context) {
        Resources res = context.getResources();
        // Resolves the resource to an ARGB int without a theme, and night mode overrides the
        // chosen palette entry.
        int colorPrimary = instance.nightLight
                ? ResourcesCompat.getColor(res, NIGHT_TEXT_COLOR, null)
                : ResourcesCompat.getColor(res, FONT_COLORS[instance.fontColorIndex], null);
        return colorPrimary;
    }

    public static boolean increaseTextSize() {
        // Starting from the default of 20, fourteen calls reach 48; after that the method returns
        // false and writes nothing.
        if (instance.textSize >= MAX_TEXT_SIZE) {
            return false;
        }
        instance.textSize += TEXT_SIZE_STEP;
        saveTextSize();
        return true;
    }

    public static int getTextSize() {
        return instance.textSize;
    }

    public static float getTextSizePx(Context context) {
        // The sp value is scaled by the display metrics and truncated, so 20 sp at a scale of 3
        // gives 60 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, instance.textSize,
                context.getResources().getDisplayMetrics());
    }

    public static void init(Context context) {
        // The instance is created only once, but each call reloads every value from preferences
        // and rebuilds the spacing arrays for the given context.
        if (instance == null) {
            instance = new ReaderConfig();
        }

        preferences = context.getSharedPreferences("read", Context.MODE_PRIVATE);

        instance.bgColorIndex = preferences.getInt(KEY_BG_COLOR, 0);// 背景颜色
        instance.fontColorIndex = preferences.getInt(KEY_TV_COLOR, 0);//字体颜色
        instance.textSize = preferences.getInt(KEY_TV_SIZE, DEFAULT_TEXT_SIZE);//字体大小
        instance.nightLight = preferences.getBoolean(KEY_NIGHT_LIGHT, false);//是否是黑暗模式
        instance.pageMode = preferences.getInt(KEY_PAGE_MODE, PageModes.PAGE_MODE_0);//翻页模式


        SPACE_PX_VALUES = new int[]{
                QUtils.Companion.dip2px(context, 25),
                QUtils.Companion.dip2px(context, 30),
                QUtils.Companion.dip2px(context, 35)
        };
        SPACE_PX_VALUES_BACKUP = new int[]{
                QUtils.Companion.dip2px(context, 25),
                QUtils.Companion.dip2px(context, 30),
                QUtils.Companion.dip2px(context, 35)
        };
        instance.spaceIndex = preferences.getInt(KEY_SPACE, 0);
    }

    public static boolean resetTextSize() {
        // Returns false when the size is already the default, so nothing is written.
        if (instance.textSize == DEFAULT_TEXT_SIZE) {
            return false;
        }
        instance.textSize = DEFAULT_TEXT_SIZE;
        saveTextSize();
        return true;
    }

    public static boolean decreaseTextSize() {
        if (instance.textSize <= MIN_TEXT_SIZE) {
            return false;
        }
        instance.textSize -= TEXT_SIZE_STEP;
        saveTextSize();
        return true;
    }

    public static void setBackgroundColor(int index) {
        instance.bgColorIndex = index;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(KEY_BG_COLOR, index);
        editor.apply();
    }

    public static void setNightLight(boolean nightLight) {
        instance.nightLight = nightLight;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_NIGHT_LIGHT, instance.nightLight);
        editor.apply();

    }

    public static void setPageMode(int mode) {
        instance.pageMode = mode;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(KEY_PAGE_MODE, mode);
        editor.apply();

    }

    public static boolean setSpace(int space) {
        // Returns false and writes nothing when the index is unchanged.
        if (instance.spaceIndex == space) {
            return false;
        }
        instance.spaceIndex = space;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(KEY_SPACE, instance.spaceIndex);
        editor.apply();
        return true;
    }

    public static void applyThemeColor(int index) {
        // Uses one index for both palettes, which keeps the font and background colours paired.
        ReaderConfig.setFontColor(index);
        ReaderConfig.setBackgroundColor(index);
    }

    public static void applyThemeColorWithWidget(int index, BookPageWidget widget) {
        ReaderConfig.setFontColor(index);
        ReaderConfig.setBackgroundColor(index);
    }

    public static void setFontColor(int index) {
        instance.fontColorIndex = index;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(KEY_TV_COLOR, index);
        editor.apply();
    }

    /**
     * The three text size methods call this after they change the size in memory.
     */
    private static void saveTextSize() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(KEY_TV_SIZE, instance.textSize);
        editor.apply();
    }

    /**
     * Page-turn modes stored under KEY_PAGE_MODE; init falls back to PAGE_MODE_0 when nothing is
     * stored.
     */
    public @interface PageModes {
        int PAGE_MODE_0 = 0;
        int PAGE_MODE_1 = 1;
        int PAGE_MODE_2 = 2;
        int PAGE_MODE_3 = 3;
    }
}
