/*
 * Holds a labelled index range, given by a start and an end index, plus an enabled flag. Every
 * field is package-visible and also has a plain getter and setter, and nothing checks that start
 * is not after end.
 */
package com.valretro.app.ui.view;

class RangeItem {

    int startIndex;
    int endIndex;
    String label;
    boolean enabled;

    /**
     * The label comes first in the argument list, ahead of the two indices.
     */
    public RangeItem(String label, int startIndex, int endIndex, boolean enabled) {
        this.label = label;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.enabled = enabled;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public String getLabel() {
        return label;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
