/*
 * Declares a public class with no fields or methods of its own.
 */
package com.zj.zjdsp.adCore.assist;

public class ZjScrollingViewMonitor {
}
