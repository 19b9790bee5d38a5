/*
 * Inherits all behavior from ZjGameActivity and overrides nothing.
 */
package com.zj.zjsdk;

public class ZjGameSpaceActivity extends ZjGameActivity {

}
