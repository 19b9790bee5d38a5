/*
 * Keeps one KsCustomController that callers set and read back later, held by a single holder that
 * is created on the first getInstance call.
 */
package com.zj.zjsdk;

import com.kwad.sdk.api.KsCustomController;

/**
 * 保留一个快手CustomController引用
 */
public class KsCustomControllerHolder {

    private static KsCustomControllerHolder instance;

    private KsCustomController controller;

    public static KsCustomControllerHolder getInstance() {
        if (instance == null) {
            instance = new KsCustomControllerHolder();
        }
        return instance;
    }

    /**
     * Reports whether the com.kwad controller class can be loaded; if it is absent, Class.forName
     * throws ClassNotFoundException and the method returns false.
     */
    public boolean isSdkPresent() {
        try {
            Class.forName("com.kwad.sdk.api.KsCustomController");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void setController(KsCustomController controller) {
        this.controller = controller;
    }

    public KsCustomController getController() {
        return controller;
    }
}
