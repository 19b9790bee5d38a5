/*
 * Groups classify options: nav and type entries plus lang, area, letter and year lists, all empty
 * by default.
 */
package com.valretro.app.bean

class ClassifyTypeBean {
    var nav: List<TypeBean> = ArrayList()
    var type: List<TypeBean> = ArrayList()
    var lang: List<String> = ArrayList()
    var area: List<String> = ArrayList()
    var letter: List<String> = ArrayList()
    var year: List<String> = ArrayList()
}
