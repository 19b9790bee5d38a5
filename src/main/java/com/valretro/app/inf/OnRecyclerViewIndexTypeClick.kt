package com.valretro.app.inf

interface OnRecyclerViewIndexTypeClick {
    companion object {
        const val TYPE_LINE = 0
        const val TYPE_MORE = 1
        const val TYPE_GRID = 2
        const val TYPE_MODULE = 3
    }

    /**
     * @param index    索引
     * @param position 此索引下对应的列表位置
     * @param type     TYPE_LINE、TYPE_MORE、TYPE_GRID、TYPE_MODULE 之一
     */
    fun click(index: Int, position: Int, type: Int)
}
