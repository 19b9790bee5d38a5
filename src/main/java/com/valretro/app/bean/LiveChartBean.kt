/*
 * Holds nickname, text and addtime strings, each defaulting to empty.
 */
package com.valretro.app.bean

class LiveChartBean {
    var nickname: String = ""
    var text: String = ""
    var addtime: String = ""
}
