/*
 * Adds nothing to the AndroidX FileProvider; it only gives the SDK a provider class of its own.
 */
package com.zj.zjsdk.core.Provider;

import androidx.core.content.FileProvider;

public class ZjFileProvider extends FileProvider {

}
