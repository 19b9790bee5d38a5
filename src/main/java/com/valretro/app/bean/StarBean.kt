package com.valretro.app.bean

import java.io.Serializable

class StarBean :Serializable {

    var id=0

    //中文名字
    var name=""

    //英文名字
    var yname=""

    //封面图片
    var pic=""

    //体重
    var weight=""

    //身高
    var height=""

    //别名
    var alias=""

    //国籍
    var nationality=""

    //民族
    var ethnic=""

    //职业
    var professional=""

    //血型
    var blood_type=""

    //出生日期
    var birthday=""

    //出生城市
    var city=""

    //星座
    var constellation=""

    //所属公司
    var company=""


    //作品类型
    var production=""

    //毕业院校
    var academy=""

    //普通文本
    var text=""


    //热度
    var hits=""

    //录入时间
    var addtime=""

    //分享文本
    var share_text=""

    //分享地址
    var share_url=""
}
