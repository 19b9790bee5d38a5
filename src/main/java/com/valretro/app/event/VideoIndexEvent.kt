/*
 * Immutable event value carrying one integer position.
 */
package com.valretro.app.event

data class VideoIndexEvent(val position: Int)
