/*
 * Declares an empty model type with no fields or methods.
 */
package com.zj.zjdsp.core.model;

public class BaseModel {
}
