package com.luck.picture.lib.config;

/** Stand-in for PictureSelector v3's SelectModeConfig (not served by a registry): one or several items. */
public final class SelectModeConfig {
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;
}
