/*
 * Holds app-wide state and a set of static helpers in one companion object. init fills the
 * version, package, device-id and storage-root fields that other helpers and callers read later,
 * so it has to run before any lateinit field is touched. Device identification tries several
 * sources in turn: Wi-Fi connection info, sysfs address files, network interfaces and busybox
 * output. It moves on to the next source when one yields nothing. The other helpers cover dp/sp/px
 * conversion, TextView line counting via StaticLayout, Glide image loading with HTML pages handed
 * to a background thread, JPEG compression, rounded drawables, RecyclerView spacing and span
 * sizing.
 */
package com.valretro.app.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.GradientDrawable
import android.net.Proxy
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextDirectionHeuristics
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.util.TypedValue
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.umeng.analytics.MobclickAgent
import com.valretro.app.R
import com.valretro.app.bean.InitBean
import com.valretro.app.bean.RequestBean
import com.valretro.app.bean.User
import com.valretro.app.ui.view.RecyclerViewSpacesItemDecoration
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileReader
import java.io.InputStreamReader
import java.io.LineNumberReader
import java.io.Reader
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Enumeration
import java.util.Formatter
import java.util.Locale
import java.util.Random
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlin.jvm.JvmStatic
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Only the companion object carries members; the class itself holds no instance state.
 */
class QUtils {
    companion object {
        /**
         * Set by init; reading any of these lateinit fields before init has assigned them throws
         * UninitializedPropertyAccessException.
         */
        lateinit var verName: String
        lateinit var verCode: String
        lateinit var packageName: String
        /**
         * Stays null until init reaches its assignment; getRandomFile builds file paths from it.
         */
        var rootPath:String?=null

        /**
         * Replaced with an empty list by init; nothing in this file adds entries.
         */
        var hostUrl: MutableList<String>? = null

        var app_state=false

        lateinit var user: User

        var initBean: InitBean? = null

        /**
         * Created empty by init; this file never reads or writes its entries.
         */
        lateinit var  handlers:MutableMap<String,Handler>

        var PARAM_KEY_INDEX = 1

        /**
         * Minimum gap in milliseconds for isFastClick to return true; lastClickTime keeps the time
         * of the previous call.
         */
        private val MIN_CLICK_DELAY_TIME = 500
        private var lastClickTime: Long =0
        /**
         * One shared OkHttpClient built when the companion is first loaded; mRequest starts null
         * and this file never assigns it.
         */
        val mOkHttpClient = OkHttpClient()
        var mRequest:Request?=null

        /**
         * 初始化方法
         *
         * @param context 上下文对象
         */
        fun init(context: Context) {
            // An exception in any step aborts the remaining steps, so fields later in the sequence
            // stay unset; the error is reported and not rethrown.
            try {
                user= User()
                handlers= mutableMapOf()
                hostUrl=ArrayList()

                // getMac may return null, an empty string or a fixed text message, depending on
                // which source answers, and that value becomes the request device id.
                RequestBean.deviceId= getMac(context)
                verName=AppVersionHelper.getVerName(context)
                verCode=AppVersionHelper.getVerCode(context).toString()
                packageName=context.packageName
                // On every API level a directory is used whose name is the data-directory path,
                // nested under the app's external files
                // directory.
                rootPath = if (Build.VERSION.SDK_INT >= 30) {
                    // The !! throws when getExternalFilesDir returns null, for example when shared
                    // storage is unavailable, and the catch below turns that into an error report.
                    context.getExternalFilesDir(Environment.getDataDirectory().absolutePath)!!.absolutePath
                }else{
                    context.getExternalFilesDir(Environment.getDataDirectory().absolutePath)!!.absolutePath
                }
            }catch (e:Exception){
                // Only a fixed message goes to MobclickAgent; the exception object itself is not
                // passed on.
                MobclickAgent.reportError(context, "QUtils init 初始化异常")
            }
        }

        /**
         * Whitespace counts as non-empty: only null and the zero-length string return true.
         */
        fun isEmpty(str: String?): Boolean {
            return (str == null || str == "")
        }

        //删除缓存文件夹
        fun clearAllCache(context: Context) {
            // The internal cache is always cleared, the external cache only while shared storage
            // is mounted, and the results of deleteDir are ignored.
            deleteDir(context.cacheDir)
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                deleteDir(context.externalCacheDir)
            }
        }

        /**
         * Deletes depth-first, because File.delete fails on a non-empty directory; the first
         * failing child stops the walk with false and leaves the remaining entries in place, while
         * a null dir counts as success.
         */
        private fun deleteDir(dir: File?): Boolean {
            if (dir != null && dir.isDirectory) {
                val children: Array<String>? = dir.list()
                // 递归的删除子文件夹里的内容
                if (children != null) {
                    for (i in children.indices) {
                        val success =  deleteDir(File(dir, children[i]))
                        if (!success) {
                            return false
                        }
                    }
                }
            }
            //删除文件或目录
            return dir?.delete() ?: true
        }

        //获取TextView的显示行数
        fun getTextViewLines(textView: TextView, textViewWidth: Int): Int {
            // Compound paddings include drawable widths, so subtracting them leaves the width that
            // text can use: a 300 px view with 20 px left and 10 px right lays out in 270 px.
            val paddingLeft = textView.compoundPaddingLeft
            val paddingRight = textView.compoundPaddingRight

            val shopCollectionContentWidth = textViewWidth - paddingLeft - paddingRight  //TextView内部的宽

            // StaticLayout.Builder exists only from API 23, so older releases use the constructor,
            // which takes no break strategy or hyphenation settings.
            val staticLayout: StaticLayout = if (Build.VERSION.SDK_INT >= 23) {
                getStaticLayout23(textView, shopCollectionContentWidth)
            } else {
                getStaticLayout(textView, shopCollectionContentWidth)
            }
            val realyLines: Int = staticLayout.lineCount  //返回的是实际行数

            val maxLines = textView.maxLines   //获取最大行数

            // Returns the smaller of maxLines and the laid-out line count: with maxLines 3 and 5
            // laid-out lines the result is 3.
            return if (maxLines<=realyLines){
                maxLines
            }else{
                realyLines
            }
        }

        /**
         * Copies the TextView's own layout settings so the count follows how the view would wrap;
         * a maxLines of -1 is mapped to Int.MAX_VALUE so the builder gets no cap.
         */
        @RequiresApi(api = Build.VERSION_CODES.M)
        private fun getStaticLayout23(textView: TextView, width: Int): StaticLayout {
            val layout: StaticLayout.Builder = StaticLayout.Builder.obtain(textView.text, 0, textView.text.length, textView.paint, width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setTextDirection(TextDirectionHeuristics.FIRSTSTRONG_LTR)
                .setLineSpacing(textView.lineSpacingExtra, textView.lineSpacingMultiplier)
                .setIncludePad(textView.includeFontPadding)
                .setBreakStrategy(textView.breakStrategy)
                .setHyphenationFrequency(textView.hyphenationFrequency)
                .setMaxLines(if (textView.maxLines == -1) Int.MAX_VALUE else textView.maxLines)

            // TextView.justificationMode exists only from API 26.
            if (Build.VERSION.SDK_INT >= 26) {
                layout.setJustificationMode(textView.justificationMode)
            }
            // Ellipsizing is copied only when the view has no key listener, and it uses the same
            // width as the layout.
            if (textView.ellipsize != null && textView.keyListener == null) {
                layout.setEllipsize(textView.ellipsize)
                    .setEllipsizedWidth(width)
            }
            return layout.build();
        }

        /**
         * This pre-23 path passes the same text, paint, width, spacing and ellipsize mode, with
         * the ellipsized width equal to the layout width.
         */
        private fun getStaticLayout(textView: TextView, width: Int): StaticLayout {
            return StaticLayout(
                textView.text, 0, textView.text.length, textView.paint,
                width, Layout.Alignment.ALIGN_NORMAL
                , textView.lineSpacingMultiplier, textView.lineSpacingExtra,
                textView.includeFontPadding, textView.ellipsize, width
            )
        }


        /**
         * applyDimension with COMPLEX_UNIT_DIP multiplies the input by the display density, and
         * the fraction is truncated, so 10 at density 2.75 yields 27.
         */
        fun px2dip(context: Context, pxValue: Int): Int {
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, pxValue.toFloat(),
                context.resources.displayMetrics
            ).toInt()
        }


        /**
         * 字节数组转换成 字符串Mac
         * @param bytes
         * @return
         */
        private fun bytesToString(bytes: ByteArray?): String? {
            // Null or empty input returns null, which getMachineHardwareAddress treats as "try the
            // next interface".
            if (bytes == null || bytes.size == 0) {
                return null
            }
            val buf = StringBuilder()
            for (b in bytes) {
                // Each byte becomes two uppercase hex digits plus a colon, and the trailing colon
                // is removed after the loop, so bytes 0x0A and 0xFF give "0A:FF".
                val hex = String.format("%02X:", b)
                buf.append(hex)
            }
            if (buf.isNotEmpty()) {
                buf.deleteCharAt(buf.length - 1)
            }
            return buf.toString()
        }

        /**
         * android 6.0版本以下 第一种方式获取 mac地址
         * @param context 上下文
         * @return mac地址
         */
        private fun getMacAddress0(context: Context): String {

            // Without ACCESS_WIFI_STATE the Wi-Fi manager is never queried and the empty string is
            // returned; an exception while reading connection info also ends in the empty string.
            if (isAccessWifiStateAuthorized(context)) {
                val wifiMgr = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
                try {
                    val wifiInfo = wifiMgr.connectionInfo
                    return wifiInfo.macAddress
                } catch (ignore: Exception) {
                }
            }
            return ""
        }

        /**
         * 获取ACCESS_WIFI_STATE权限
         * @param context 上下文
         * @return AccessWifiStateAuthorized
         */
        private fun isAccessWifiStateAuthorized(context: Context): Boolean {
            // checkCallingOrSelfPermission also passes when the app itself holds the permission,
            // not only an IPC caller.
            return PackageManager.PERMISSION_GRANTED == context
                .checkCallingOrSelfPermission("android.permission.ACCESS_WIFI_STATE")
        }


        /**
         * 根据系统版本获取mac地址
         */
        fun getMac(context: Context?): String? {
            val proverMac: String?
            proverMac = when {
                Build.VERSION.SDK_INT < 23 -> {
                    getLocalMacAddressFromWifiInfo(context!!)
                }
                Build.VERSION.SDK_INT in 23..23 ->
                {
                    getMacAddress(context)
                }
                Build.VERSION.SDK_INT >= 24 -> {
                    // When getMacAddress or getMachineHardwareAddress yields a value, it is called
                    // twice, once for the test and once for the result, so the process or file
                    // read runs twice.
                    if (!TextUtils.isEmpty(getMacAddress(context))){
                        getMacAddress(context)
                    }else{
                        if (!TextUtils.isEmpty(getMachineHardwareAddress())){
                            getMachineHardwareAddress()
                        }else{
                            getLocalMacAddressFromBusybox()
                        }
                    }
                }
                else -> {
                    "02:00:00:00:00:00"
                }
            }
            return proverMac
        }

        //android 6.0 以下方式获取 mac地址
        fun getLocalMacAddressFromWifiInfo(context: Context): String? {
            // Unlike getMacAddress0, this path neither checks the permission nor catches
            // exceptions.
            val wifi = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val winfo: WifiInfo = wifi.connectionInfo
            return winfo.macAddress
        }

        //android 6.0-7.0 获取mac地址
        fun getMacAddress(context: Context?): String? {
            // Tries three sources and returns the first non-empty one: Wi-Fi info (only below API
            // 23), then the first line of the wlan0 sysfs address read through a cat process, then
            // the eth0 address file.
            var Mac: String? = ""

            val strMacAddr: String? = if (Build.VERSION.SDK_INT < 23) {
                getMacAddress0(context!!)
            }else{
                null
            }
            if (!TextUtils.isEmpty(strMacAddr)) {
                return strMacAddr
            }
            var line: String = ""
            var pp: Process? = null
            try {
                // The process is destroyed in finally whether or not reading succeeded; any
                // exception while reading leaves Mac as the empty string, so the eth0 fallback
                // runs.
                pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address")
                val ir: InputStreamReader = InputStreamReader(pp.inputStream)
                val input: LineNumberReader = LineNumberReader(ir)

                //只读取第一行
                line = input.readLine()
                // trim with it <= ' ' strips spaces and control characters from both ends.
                Mac = line.trim { it <= ' ' }

            } catch (e: Exception) {
            } finally {
                pp?.destroy()
            }

            if (Mac == null || Mac == "") {
                try {
                    // The content is uppercased and cut to 17 characters, the length of six
                    // two-digit hex groups joined by five colons, which drops any trailing
                    // newline; shorter content throws, and the method then returns Mac as it
                    // stands.
                    val macSerial = loadFileAsString("/sys/class/net/eth0/address").uppercase(Locale.getDefault())
                        .substring(0, 17)
                    return macSerial
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return Mac
        }

        /**
         * Reads the whole file through loadReaderAsString, using FileReader's default charset.
         */
        private fun loadFileAsString(fileName: String): String {
            val reader = FileReader(fileName)
            val text = loadReaderAsString(reader)
            reader.close()
            return text
        }

        private fun loadReaderAsString(reader: Reader): String {
            val builder = StringBuilder()
            // Reads 4096 characters at a time until read returns -1; a zero-length read appends
            // nothing and the loop continues.
            val buffer = CharArray(4096)
            var readLength = reader.read(buffer)
            while (readLength >= 0) {
                builder.append(buffer, 0, readLength)
                readLength = reader.read(buffer)
            }
            return builder.toString()
        }

        /**
         * Walks the interfaces in enumeration order and returns the first non-empty hardware
         * address formatted by bytesToString; interfaces without an address are skipped, and null
         * results when enumeration fails or none has an address.
         */
        @RequiresApi(Build.VERSION_CODES.GINGERBREAD)
        fun getMachineHardwareAddress(): String? {
            var interfaces: Enumeration<NetworkInterface>? = null
            try {
                interfaces = NetworkInterface.getNetworkInterfaces()
            } catch (e: SocketException) {
                e.printStackTrace()
            }
            if (interfaces == null) {
                return null
            }
            var hardWareAddress: String? = null
            var iF: NetworkInterface?
            while (interfaces.hasMoreElements()) {
                iF = interfaces.nextElement()
                try {
                    hardWareAddress = bytesToString(iF!!.hardwareAddress)
                    if (hardWareAddress != null)
                        break
                } catch (e: SocketException) {
                    e.printStackTrace()
                }
            }
            return hardWareAddress
        }

        fun getLocalMacAddressFromBusybox(): String? {
            var result: String? = ""
            var Mac = ""
            // callCmd hands back the first busybox ifconfig output line that contains HWaddr, and
            // that line is parsed below.
            result = callCmd("busybox ifconfig", "HWaddr")


            //如果返回的result == null，则说明网络不可取
            if (result == null) {
                // Instead of an address, a fixed text message is returned here, and getMac passes
                // it on unchanged.
                return "网络异常"
            }

            //对该行数据进行解析
            //例如：eth0      Link encap:Ethernet  HWaddr 00:16:E8:3E:DF:67
            if (result.isNotEmpty() && result.contains("HWaddr") == true) {
                // Skips the six characters of "HWaddr" and trims surrounding whitespace,
                // so only the address is included.
                Mac = result.substring(result.indexOf("HWaddr") + 6).trim()
                result = Mac
            }
            return result
        }

        /**
         * Reads command output line by line and stops at the first line containing filter; earlier
         * lines are appended to result but then replaced by the matching line, and the empty
         * string is returned when the command cannot be started.
         */
        private fun callCmd(cmd: String, filter: String): String? {
            var result = ""
            var line = ""
            try {
                val proc = Runtime.getRuntime().exec(cmd) //启动另一个进程来执行命令
                val ir = InputStreamReader(proc.inputStream)
                val input = BufferedReader(ir)

                //层层调用，执行cmd命令，并返回一行包含filter的结果字符串
                while (input.readLine().also { line = it } != null && !line.contains(filter)) {
                    result += line
                }
                result = line
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return result
        }

        /**
         * Returns the start offset of the index-th match, counted from 1: for "a,b,c", regex ","
         * and index 2 the matches start at 1 and 3, so the result is 3.
         */
        fun getCharacterPosition(string: String?, regex: String, index: Int): Int {

            //匹配的模式
            val p: Pattern = Pattern.compile(regex)
            val m: Matcher = p.matcher(string)
            var i = 0
            while (m.find()) {
                i++
                if (i == index) {
                    break
                }
            }

            return m.start()
        }

        //尺寸转换
        fun dip2px(context: Context, dpValue: Float): Int {
            // Adding 0.5 before truncation rounds to nearest: 10 dp at density 2.75 gives 27.5 +
            // 0.5 = 28 px.
            val scale = context.resources.displayMetrics.density
            return (dpValue * scale + 0.5f).toInt()
        }

        //快速点击判断
        fun isFastClick(): Boolean {
            // Returns true when at least 500 ms have passed since the previous call, and true on
            // the very first call because lastClickTime starts at 0. Every call records its time,
            // so two calls 300 ms apart give true and then false.
            val curClickTime = System.currentTimeMillis()
            val timeGap = curClickTime - lastClickTime
            val flag = timeGap >= MIN_CLICK_DELAY_TIME
            lastClickTime = curClickTime
            return flag
        }

        //是否设置了代理
        fun isWifiProxy(context: Context?): Boolean {
            // From API 14 the http.proxyHost and http.proxyPort system properties are read, with a
            // missing port becoming -1; older releases use android.net.Proxy. A proxy counts as
            // set only with a non-empty host and a port other than -1.
            val isIcsOrLater = Build.VERSION.SDK_INT >= 14
            val proxyAddress: String?
            val proxyPort: Int
            if (isIcsOrLater) {
                val portStr = System.getProperty("http.proxyPort")
                proxyAddress = System.getProperty("http.proxyHost")
                proxyPort = Integer.parseInt(portStr ?: "-1")
            } else {
                proxyAddress = Proxy.getHost(context)
                proxyPort = Proxy.getPort(context)
            }
            return !TextUtils.isEmpty(proxyAddress) && proxyPort != -1
        }

        @SuppressLint("HardwareIds")
        fun getIMEI(context: Context?): String {
            // context must be non-null, since the !! throws before any lookup.
            val tm = context!!.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // Returns ANDROID_ID when the telephony device id is null or cannot be read.
            val deviceId: String? = try { tm.deviceId } catch (e: SecurityException) { null }
            return if (deviceId != null) {
                deviceId
            } else {
                //android_id :设备第一次启动时产生和存储的64bit的一个数，当设备被wipe后改变
                Settings.Secure.getString(context.applicationContext.contentResolver, Settings.Secure.ANDROID_ID)
            }
        }

        //生成圆角背景
        fun getGradientDrawable(context: Context, radiusDp: Int, color: Int): GradientDrawable {
            // color is a color resource id resolved without a theme; the radius is in dp and goes
            // through dip2px, so 8 dp at density 2.0 becomes a 16 px radius.
            val gradientDrawable = GradientDrawable()  //创建drawable
            gradientDrawable.setColor(ResourcesCompat.getColor(context.resources, color, null))
            gradientDrawable.cornerRadius = dip2px(context, radiusDp.toFloat()).toFloat()
            return gradientDrawable
        }

        //生成带边框的圆角背景
        fun getGradientDrawable(context: Context, radiusDp: Int, color: Int, borderWidth: Int, borderColor: Int): GradientDrawable {
            val gradientDrawable = GradientDrawable()  //创建drawable
            gradientDrawable.setColor(ResourcesCompat.getColor(context.resources, color, null))
            gradientDrawable.cornerRadius = dip2px(context, radiusDp.toFloat()).toFloat()
            // A borderColor of 0 skips the stroke; otherwise borderColor is resolved as a resource
            // id and borderWidth is converted from dp, like the fill and radius.
            if (borderColor!=0){
                gradientDrawable.setStroke(dip2px(context,borderWidth.toFloat()), ResourcesCompat.getColor(context.resources, borderColor, null))
            }
            return gradientDrawable
        }

        fun setStar(context: Context,stars:List<ImageView>,score:String){
            var happen_num=0
            try {
                // The score is truncated to an int, so "7.8" becomes 7; an unparsable score leaves
                // 0, which makes every star dark.
                happen_num=score.toFloat().toInt()
            }catch (e:Exception){
                e.printStackTrace()
            }
            //设置各个点击状态下星星的图片
            val light_star = ResourcesCompat.getDrawable(context.resources, R.mipmap.whole_star, null)
            val color_star = ResourcesCompat.getDrawable(context.resources, R.mipmap.half_star, null)
            val dark_star = ResourcesCompat.getDrawable(context.resources, R.mipmap.star_no_click, null)

            // Each of the five stars covers two points: star i is whole from 2i, half at 2i-1 and
            // dark otherwise, so 7 gives three whole, one half and one dark. stars needs at least
            // five views or indexing throws.
            for (i in 1..5){
                when {
                    happen_num >= i * 2 -> {
                        stars[i - 1].background = light_star
                    }
                    happen_num >= i * 2 - 1 -> {
                        stars[i - 1].background = color_star
                    }
                    else -> stars[i - 1].background = dark_star
                }
            }
        }

        /**
         * Data binding calls this for an imageUrl attribute, and JvmStatic makes it a static
         * method that generated binding code can call; a failed load shows load_1_bg.
         */
        @BindingAdapter("imageUrl")
        @JvmStatic
        fun loadImage(imageView: ImageView, url: String?) {
            Glide.with(imageView.context)
                .load(url)
                .error(R.mipmap.load_1_bg)
                .into(imageView)
        }

        /**
         * Applies the given transformation and shows load_1_bg as the placeholder while loading,
         * instead of as the error image.
         */
        fun loadImage(imageView: ImageView, url: Any?, transform: Transformation<Bitmap>) {
            Glide.with(imageView.context)
                .load(url)
                .transform(transform)
                .placeholder(R.mipmap.load_1_bg)
                .into(imageView)
        }

        fun loadComicImage(imageView: ImageView, url: Any?){
            // A URL whose string form contains ".html" goes to setHtmlImg on a new thread. Any
            // other URL is loaded by Glide, which caches only the decoded resource on disk, with
            // separate error and placeholder images.
            if (url.toString().indexOf(".html") != -1) {
                setHtmlImg(imageView, url)
            } else {
                Glide.with(imageView.context)
                    .load(url)
                    .diskCacheStrategy(
                        DiskCacheStrategy.RESOURCE
                    )
                    .error(R.mipmap.load_error_bg)
                    .placeholder(R.mipmap.load_1_bg )
                    .into(imageView)
            }
        }


        fun setHtmlImg(imageView: ImageView, url: Any?, size_type:Int=0) {
            // Each call starts a new plain Thread running HtmlImgTask with the URL, the target
            // view and size_type (0 by default, 1 from the three-argument loadComicImage); nothing
            // here joins or cancels it.
            val thread=Thread(HtmlImgTask(url,imageView,size_type))
            thread.start()
        }



        /**
         * Applies the transformation and shows load_1_bg when the load fails; no placeholder is
         * set.
         */
        fun loadImage(imageView: ImageView, url: Any?, transform: Transformation<Bitmap>, drawable: Int?) {
            Glide.with(imageView.context)
                .load(url)
                .transform(transform)
                .error(R.mipmap.load_1_bg)
                .into(imageView)
        }

        /**
         * Loads as a Bitmap into a ComicImageListener target that receives white and the URL; HTML
         * pages go to setHtmlImg with size_type 1.
         */
        fun loadComicImage(imageView: ImageView, url: Any?, white: Int) {
            if (url.toString().indexOf(".html") != -1) {
                setHtmlImg(imageView, url,1)
            } else {
                Glide.with(imageView.context)
                    .asBitmap()
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(ComicImageListener(imageView, white, url))
            }
        }

        fun stringForTime(timeMs: Int): String {
            val formatBuilder = StringBuilder()
            val formatter = Formatter(formatBuilder, Locale.getDefault())

            // timeMs is split as whole seconds: 125 gives minutes 2 and seconds 5, formatted
            // "02:05". Hours are dropped by the % 60, so 3725 also gives "02:05".
            val seconds = timeMs % 60
            val minutes = timeMs / 60 % 60

            formatBuilder.setLength(0)
            return formatter.format("%02d:%02d", minutes, seconds).toString()
        }


        /**
         * Random seeded with the constant 100 yields the same first nextInt on each call, so the
         * name differs only through the millisecond timestamp after it; the File is only named,
         * not created on disk.
         */
        fun getRandomFile(): File? {
            val file = File("$rootPath/" +
                    "${Random(100L).nextInt()}${System.currentTimeMillis()}.png")
            return file
        }


        /**
         * Keeps the text before the first occurrence of rule: "abc?x=1" with "?" gives "abc", and
         * text without rule comes back unchanged; an empty rule is found at index 0 and gives "".
         */
        fun cutOutStringByRule(str:String,rule:String):String{
            var result=str
            if (str.contains(rule)){
                result=str.substring(0,str.indexOf(rule))
            }
            return  result
        }

        /**
         * For a positive endNum returns a random value from 0 to endNum - 1; zero or a negative
         * endNum returns 1.
         */
        fun getNum(endNum:Int):Int{
            var result=1

            if (endNum>0){
                val random= Random()
                result=random.nextInt(endNum)
            }

            return result
        }

        /**
         * Points at install.apk in the same external files directory that init uses for rootPath;
         * the !! throws when that directory is unavailable.
         */
        fun getApkPath(context: Context):String?{
            return "${context.getExternalFilesDir(Environment.getDataDirectory().absolutePath)!!.absolutePath}/install.apk"
        }

        /**
         * radius is in raw pixels and bg is a color value, unlike getGradientDrawable, which takes
         * dp and color resource ids.
         */
        fun setButtonShape(radius: Int,bg:Int): GradientDrawable {
            val gradeDrawable = GradientDrawable()
            gradeDrawable.cornerRadius = radius.toFloat()  //设置圆角半径
            gradeDrawable.setColor(bg)  //设置背景色
            return gradeDrawable
        }

        fun setBottomMargin(recyclerView: RecyclerView, size: Float = 15f) {
            // The view's tag marks that a decoration was already added, so repeated calls add only
            // one; any non-null tag, including one set by setTopMargin, also skips the call.
            if (recyclerView.tag==null){
                val margin = HashMap<String, Int>()
                margin["bottom_decoration"] = dip2px(recyclerView.context, size)  //设置底部距离
                recyclerView.addItemDecoration(RecyclerViewSpacesItemDecoration(margin))
                recyclerView.tag=size
            }
        }

        /**
         * Shares the tag guard with setBottomMargin, so only the first of the two calls adds a
         * decoration to a given RecyclerView.
         */
        fun setTopMargin(recyclerView: RecyclerView, size: Float = 15f) {
            if (recyclerView.tag==null){
                val margin = HashMap<String, Int>()
                margin["top_decoration"] = dip2px(recyclerView.context, size)  //设置顶部距离
                recyclerView.addItemDecoration(RecyclerViewSpacesItemDecoration(margin))
                recyclerView.tag=size
            }
        }

        /**
         * Decoding bounds only reads the header and allocates no pixels; if decoding fails,
         * outWidth and outHeight are -1.
         */
        fun getImageWidthHeight(path: String?): IntArray? {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            /**
             * 最关键在此，把options.inJustDecodeBounds = true; 这里再decodeFile()，返回的bitmap为空，但此时调用options.outHeight时，已经包含了图片的高了
             */
            BitmapFactory.decodeFile(path, options)
            return intArrayOf(options.outWidth, options.outHeight)
        }

        fun getBitmapSize(bitmap: Bitmap): Int {
            // allocationByteCount covers the whole backing allocation, which can exceed byteCount
            // when a bitmap is reused; older releases use byteCount and, before API 12, rowBytes
            // times height.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {    //API 19
                bitmap.allocationByteCount
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {  //API 12
                    bitmap.byteCount
                } else bitmap.rowBytes * bitmap.height //earlier version
            }
        }

        /**
         * Turns on FLAG_DIM_BEHIND and sets the alpha of the whole activity window; passing 1f
         * makes the window fully opaque again.
         */
        fun setBackgroundAlpha(alpha:Float,activity: Activity) {
            val layoutParams = activity.window.attributes
            activity.window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            layoutParams!!.alpha = alpha
            activity.window.attributes = layoutParams
        }


        //尺寸转换
        fun dip2px(activity: Activity, dpValue: Float): Int {
            // Same round-to-nearest conversion as the Context overload.
            val scale = activity.resources.displayMetrics.density
            return (dpValue * scale + 0.5f).toInt()
        }

        /**
         * A first pass at quality 100 measures the size in KiB. One re-encode then follows by size
         * band: above 5000 at quality 10, above 4000 at 20, above 3000 at 50 and above 2000 at 70;
         * otherwise the quality-100 output stays.
         */
        fun compressImage(image: Bitmap): Bitmap? {
            val baos = ByteArrayOutputStream()
            image.compress(Bitmap.CompressFormat.JPEG, 100, baos) // 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
            val length = baos.toByteArray().size / 1024
            if (length > 5000) {
                baos.reset() // 重置baos即清空baos
                image.compress(Bitmap.CompressFormat.JPEG, 10, baos) // 这里压缩10%，把压缩后的数据存放到baos中
            }else if (length > 4000) {
                baos.reset() // 重置baos即清空baos
                image.compress(Bitmap.CompressFormat.JPEG, 20, baos) // 这里压缩20%，把压缩后的数据存放到baos中
            }else if (length > 3000) {
                baos.reset() // 重置baos即清空baos
                image.compress(Bitmap.CompressFormat.JPEG, 50, baos) // 这里压缩50%，把压缩后的数据存放到baos中
            }else if (length > 2000) {
                baos.reset() // 重置baos即清空baos
                image.compress(Bitmap.CompressFormat.JPEG, 70, baos) // 这里压缩70%，把压缩后的数据存放到baos中
            }

            // The loop's starting quality follows the bands: a 4500 KiB first pass was re-encoded
            // at 20, so the loop starts at 10, and output kept at 100 starts at 90.
            var options = if (length > 5000) 0 else if (length > 4000) 10 else if (length > 3000) 40 else if (length > 2000) 60 else 90
            // Quality drops by 10 per pass, starting 10 below the quality already used above,
            // until the output is at most 1024 KiB or quality 0 has been tried.
            while (baos.toByteArray().size / 1024 > 1024 && options >= 0) {
                baos.reset()
                image.compress(Bitmap.CompressFormat.JPEG, options, baos) // 这里压缩options%，把压缩后的数据存放到baos中
                options -= 10 // 每次都减少10
            }
            val isBm = ByteArrayInputStream(baos.toByteArray()) // 把压缩后的数据baos存放到ByteArrayInputStream中
            // The result is a new Bitmap decoded from the final JPEG bytes; the input bitmap is
            // not modified.
            return BitmapFactory.decodeStream(isBm, null, null) // 把ByteArrayInputStream数据生成图片
        }

        fun subString(text:String,num:Int):String{
            var result=text
            // Text longer than num keeps num - 1 characters plus "...", so "abcdefgh" with num 5
            // becomes "abcd...".
            if (text.length>num){
                result="${text.substring(0,num-1)}..."
            }
            return result
        }

        fun setScoreSize(textView: TextView,content:String,changeSize:Int=12,lastChar:String="分"){
            // Appends lastChar and gives only the final character an absolute size in sp: content
            // "8.5" becomes "8.5" plus lastChar, with that last character at 12 sp by default.
            val spannableString = SpannableString(content+lastChar)
            spannableString.setSpan(AbsoluteSizeSpan(sp2px(textView.context,changeSize)), spannableString.length-1, spannableString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            textView.text = spannableString
        }

        //sp转px
        fun sp2px(context: Context, spValue: Int): Int {
            // COMPLEX_UNIT_SP uses the scaled density, so the user's font scale is included before
            // the result is truncated.
            return (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,spValue.toFloat(),context.resources.displayMetrics)).toInt()
        }

        fun setScoreSize2(textView: TextView,content:String,changeSize:Int=12,index:Int=1){
            val spannableString = SpannableString(content)
            println(" 下标位置：  ${spannableString.length-index}")
            // Resizes the last index characters: "abc" with index 1 resizes only "c"; an index
            // larger than the length gives a negative start, which setSpan rejects.
            spannableString.setSpan(AbsoluteSizeSpan(sp2px(textView.context,changeSize)), spannableString.length-index, spannableString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            textView.text = spannableString
        }
    }
}
