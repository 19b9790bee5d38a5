package me.jessyan.autosize.internal;

/**
 * Stand-in for AndroidAutoSize's CancelAdapt: marks an activity that takes no screen adaptation.
 * This build adapts no screen, so it marks only.
 */
public interface CancelAdapt {
}
