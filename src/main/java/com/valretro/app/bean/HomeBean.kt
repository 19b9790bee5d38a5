/*
 * Groups a notice, three lists of url/pic banners, a type list and named modules of VideoBean
 * items with query maps; every property starts empty rather than null.
 */
package com.valretro.app.bean

class HomeBean {
    var notice: String = ""
    var ads = AdList()
    var type: List<TypeBean> = mutableListOf()
    var list: List<ModuleView> = mutableListOf()

    class AdList {
        var banner: List<ItemBanner> = mutableListOf()
        var heng: List<ItemBanner> = mutableListOf()
        var start: List<ItemBanner> = mutableListOf()
    }

    class ItemBanner {
        var url: String = ""
        var pic: String = ""
    }

    class ModuleView {
        var name: String = ""
        var vod: List<VideoBean> = mutableListOf()
        var query: Map<String, String> = mutableMapOf()
    }
}
