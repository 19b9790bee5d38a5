/*
 * Holds a single string field, cion, which defaults to an empty string.
 */
package com.valretro.app.bean

class TaskSendBean {
    var cion=""
}
