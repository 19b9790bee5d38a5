package com.valretro.app.bean

import androidx.annotation.Keep

import java.io.Serializable

/**
 * Serializable, so it can be placed in an Intent or Bundle.
 */
@Keep
class SourceBean:Serializable{


    //影视源名字
  var name:String=""
  //播放地址样式
  var type:String=""
  //影视源id
  var did=0
  //集数
  var nums=0
  //影视源权重
  var star=0
  //影视源组名字
  var zname=""

 }
