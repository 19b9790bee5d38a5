package me.jessyan.autosize.g;

/**
 * Stand-in for AndroidAutoSize's marker interface under the shrunk name its caller uses
 * (me.jessyan.autosize.g.a): an activity that takes no screen adaptation. This build adapts no
 * screen, so it marks only.
 */
public interface a {
}
