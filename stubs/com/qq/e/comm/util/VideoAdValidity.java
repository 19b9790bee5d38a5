package com.qq.e.comm.util;

/** Stand-in for the GDT SDK's VideoAdValidity: whether a loaded video ad can still be shown. */
public enum VideoAdValidity {
    VALID, OVERDUE, SHOWED, NONE_CACHE
}
