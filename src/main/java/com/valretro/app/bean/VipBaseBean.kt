/*
 * Wraps one page of T items with paging counters, the user's VIP status, coin balance and payment
 * switches, all from one Gson response.
 */
package com.valretro.app.bean

import com.google.gson.annotations.SerializedName

class VipBaseBean<T> {
    /**
     * Stays null when the key is absent.
     */
    var list: List<T>? = null

    //当前页
    var page: Int = 0

    // 总页数
    @SerializedName("pagejs")
    var pageJs: Int = 0

    // 总条数
    var total: Int = 0

    var vip: Int = 0
    var viptime: String = ""

    /**
     * vip会员优惠说明文字
     */
    var text: String = ""

    //充值金币的比例
    var rmbtocion: Int = 0

    //支付宝支付开关
    var alipay: Int = 0

    //微信支付开关
    var wxpay: Int = 0

    //用户金币
    var cion: Int = 0
}
