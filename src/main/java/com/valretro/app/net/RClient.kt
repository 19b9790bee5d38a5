/*
 * Builds two lazily created Retrofit clients that share timeouts, JSON-only body logging and
 * request-URL logging. They differ only in the response interceptor, which rewrites the "data"
 * field through CryptoUtil.decryptDes with mode 1 or mode 2. getService and getService1 hand out
 * API proxies from their matching client and cache them by class name in separate maps. getImpl
 * shows a LoadingDialog and returns a new ServiceImpl; close dismisses that dialog. The two
 * methods share the customDialog field, and all public companion methods that touch shared state
 * are synchronized on the same companion monitor.
 */
package com.valretro.app.net

import android.content.Context
import com.valretro.app.ui.view.LoadingDialog
import com.valretro.app.utils.JsonLogger
import com.valretro.app.utils.Logger
import java.io.IOException
import java.net.Proxy
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit
import me.jessyan.retrofiturlmanager.RetrofitUrlManager
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class RClient {
    companion object {
        /**
         * Proxies created from the first Retrofit, keyed by interface class name; read and written
         * only inside synchronized getService.
         */
        private val apiMap: MutableMap<String, Any?> = HashMap()
        /**
         * Proxies created from the second Retrofit, kept apart from apiMap so one interface can
         * have a proxy on each client.
         */
        private val apiMap1: MutableMap<String, Any?> = HashMap()
        /**
         * Created on the first getRetrofit call and reused afterwards; nothing in this class
         * resets it.
         */
        private var retrofit: Retrofit? = null
        private var retrofit1: Retrofit? = null
        private const val TAG = "okhttp"
        private const val LOG_MAX_LENGTH = 2000
        /**
         * The one loading dialog currently tracked, or null; getImpl replaces it and close clears
         * it.
         */
        private var customDialog: LoadingDialog? = null

        /**
         * 创建Retrofit
         */
        private fun getRetrofit(): Retrofit? {
                // getRetrofit is called only from getService, which is @Synchronized, so two
                // threads cannot build the client at the same time.
                if (retrofit == null) {
                    val loggingInterceptor = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { message ->
                        try {
                            // Only messages whose first and last characters mark a JSON object or
                            // array pass; header and status lines are dropped. Since && binds
                            // tighter than ||, this reads as (object) || (array).
                            if ((message.startsWith("{") &&
                                        message.endsWith("}")) ||
                                message.startsWith("[") && message.endsWith("]")
                            ) {
                                // Only messages shorter than 1000 characters reach JsonLogger.log;
                                // for example, a 1500-character array body is formatted here but
                                // not logged.
                                if (message.length < 1000) {
                                    JsonLogger.log(
                                        JsonLogger.format(
                                            message
                                        )
                                    )
                                } else {
                                    JsonLogger.format(message)
                                }
                            }
                        } catch (e: Exception) {
                            message
                        }
                    })
                    // BODY level makes the logger emit headers and bodies, and the filter above
                    // then keeps only JSON bodies.
                    loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
                    // RetrofitUrlManager wraps the builder before the other settings are added.
                    // Timeouts are 60 s to connect and 300 s for reads and writes. The same logger
                    // is added twice. As the outer application interceptor, it sees the response
                    // after ResponseDecryptInterceptor has rewritten it. As the inner network
                    // interceptor, it sees the body as it came over the wire.
                    val builder =
                        RetrofitUrlManager.getInstance().with(OkHttpClient.Builder())
                            .connectTimeout(
                                60000L,
                                TimeUnit.MILLISECONDS
                            )
                            .readTimeout(
                                300000L,
                                TimeUnit.MILLISECONDS
                            )
                            .writeTimeout(
                                300000L,
                                TimeUnit.MILLISECONDS
                            )
                            .retryOnConnectionFailure(true)
                            .proxy(Proxy.NO_PROXY)
                            .addInterceptor(loggingInterceptor)
                            .addInterceptor(ResponseDecryptInterceptor())
                            .addNetworkInterceptor(RequestEncryptInterceptor())
                            .addNetworkInterceptor(loggingInterceptor)
                    val okHttpClient = builder.build()
                    // The base URL comes from the system property valretro.api.base, falling back
                    // to the built-in default. Gson converts bodies, and the RxJava3 adapter
                    // allows reactive return types in service interfaces.
                    retrofit = Retrofit.Builder()
                        .baseUrl(System.getProperty("valretro.api.base", "http://api.example/index.php/apiv1/"))
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                        .client(okHttpClient)
                        .build()
                }
                return retrofit
            }

        /**
         * 创建Retrofit
         */
        private fun getRetrofit1(): Retrofit? {
                // Built the same way as getRetrofit, except that ResponseDecryptInterceptor1
                // passes mode 2 to decryptDes. It is called only from synchronized getService1.
                if (retrofit1 == null) {
                    val loggingInterceptor = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { message ->
                        try {
                            if ((message.startsWith("{") && message.endsWith("}")) || message.startsWith("[") && message.endsWith("]")) {
                                if (message.length < 1000) {
                                    JsonLogger.log(
                                        JsonLogger.format(
                                            message
                                        )
                                    )
                                } else {
                                    JsonLogger.format(message)
                                }
                            }
                        } catch (e: Exception) {
                            message
                        }
                    })
                    loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
                    val builder =
                        RetrofitUrlManager.getInstance().with(OkHttpClient.Builder())
                            .connectTimeout(
                                60000L,
                                TimeUnit.MILLISECONDS
                            )
                            .readTimeout(
                                300000L,
                                TimeUnit.MILLISECONDS
                            )
                            .writeTimeout(
                                300000L,
                                TimeUnit.MILLISECONDS
                            )
                            .retryOnConnectionFailure(true)
                            .proxy(Proxy.NO_PROXY)
                            .addInterceptor(loggingInterceptor)
                            .addInterceptor(ResponseDecryptInterceptor1())
                            .addNetworkInterceptor(RequestEncryptInterceptor())
                            .addNetworkInterceptor(loggingInterceptor)
                    val okHttpClient = builder.build()
                    retrofit1 = Retrofit.Builder()
                        .baseUrl(System.getProperty("valretro.api.base", "http://api.example/index.php/apiv1/"))
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                        .client(okHttpClient)
                        .build()
                }
                return retrofit1
            }

        //关闭动画
        fun close() {
            // After the first call clears the field, repeated close calls do nothing.
            if (customDialog != null) {
                customDialog!!.dismiss()
                customDialog = null
            }
        }

        /**
         * Shares the companion monitor with getService and getService1, so dialog replacement and
         * proxy caching never interleave across threads.
         */
        @Synchronized
        fun getImpl(context: Context, isShowLoading: Boolean = true): ServiceImpl {
            // Passing false skips the dialog entirely and leaves any dialog already shown
            // untouched.
            if (isShowLoading) {
                try {
                    // An earlier dialog is dismissed first, so at most one is tracked. Any
                    // exception while dismissing, building or showing is only logged, and a
                    // service is still returned.
                    if (customDialog != null) customDialog!!.dismiss()
                    customDialog = LoadingDialog(context)
                    customDialog!!.show()
                } catch (e: Exception) {
                    Logger.i("okhttp", "网络请求异常")
                }
            }
            // A fresh ServiceImpl is created on every call; only the Retrofit proxies are cached.
            return ServiceImpl()
        }

        /**
         * 通过动态代理,统一接口创建格式
         */
        @Synchronized
        fun <T : Any?> getService(clazz: Class<T>): T? {
            // Keyed by the fully qualified class name, so each interface is created once per
            // Retrofit instance and later calls return the cached proxy.
            var o: Any? = apiMap[clazz.name]
            if (o == null) {
                o = getRetrofit()!!.create(clazz)
                apiMap[clazz.name] = o
            }
            o.toString()
            // Unchecked cast; the cached object was created from this same class under this key,
            // so the types match.
            return o as T
        }

        /**
         * 通过动态代理,统一接口创建格式
         */
        @Synchronized
        fun <T : Any?> getService1(clazz: Class<T>): T? {
            // Same lookup as getService but bound to the mode-2 client through the separate
            // apiMap1.
            var o: Any? = apiMap1[clazz.name]
            if (o == null) {
                o = getRetrofit1()!!.create(clazz)
                apiMap1[clazz.name] = o
            }
            o.toString()
            return o as T
        }

        /**
         * 解密的拦截器
         */
        class ResponseDecryptInterceptor : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {
                // Only successful (2xx) responses that have a body are inspected; all others are
                // returned as they came.
                var response = chain.proceed(chain.request())
                if (response.isSuccessful) {
                    val responseBody = response.body
                    if (responseBody != null) {
                        val source = responseBody.source()
                        // Requesting Long.MAX_VALUE buffers the whole body. Reading from a clone
                        // leaves the original buffer unread, so a response that is not replaced
                        // keeps its full body.
                        source.request(Long.MAX_VALUE)
                        val buffer = source.buffer()
                        // UTF-8 is the default; a charset declared in Content-Type overrides it.
                        var charset = Charset.forName("UTF-8")
                        val contentType = responseBody.contentType()
                        if (contentType != null) {
                            charset = contentType.charset(charset)
                        }
                        val bufferClone = buffer.clone()
                        val responseData = bufferClone.readString(charset!!)
                        Logger.i("okhttp", "拦截内容：$responseData")
                        var jsonObject: JSONObject? = null
                        var dataStr: String = ""
                        try {
                            jsonObject = JSONObject(responseData)
                        } catch (ignored: Exception) {
                        }

                        //走解密
                        try {
                            // A non-JSON body or a missing "data" key throws here and leaves
                            // dataStr empty. dataStr becomes non-empty only after the parse
                            // succeeded, so jsonObject is non-null below.
                            jsonObject = JSONObject(responseData)
                            dataStr = jsonObject.getString("data")
                        } catch (e: Exception) {
                            Logger.i("okhttp", "data 中无数据")
                        }
                        // Non-empty data is passed to decryptDes with mode 1, and the result must
                        // parse as a JSON object, which then replaces the string. Any failure in
                        // decoding, parsing or rebuilding is logged and the original response is
                        // kept.
                        if (dataStr != "") {
                            try {
                                val decodeStr =
                                    CryptoUtil.decryptDes(dataStr, 1)
                                jsonObject!!.put("data", JSONObject(decodeStr.toString()))
                                val responseString = jsonObject.toString()
                                // The original content type is reused so the Gson converter reads
                                // the rewritten JSON the same way.
                                val wrapperBody = ResponseBody.create(contentType, responseString)
                                response = response.newBuilder().body(wrapperBody).build()
                            } catch (e: Exception) {
                                Logger.i("RClient", "解密异常")
                            }
                        } else {
                            // A JSON body whose data is missing or empty is rebuilt. org.json's
                            // put with a null value removes the key, so {"code":0,"data":""}
                            // becomes {"code":0}. A body that is not JSON leaves jsonObject null
                            // and passes through unchanged.
                            if (jsonObject != null) {
                                Logger.i("okhttp", "拦截内容：$responseData")
                                jsonObject.put("data", null)
                                response =
                                    response.newBuilder().body(
                                        ResponseBody.create(
                                            contentType,
                                            jsonObject.toString()
                                        )
                                    )
                                        .build()
                            }
                        }
                    }
                }
                return response
            }
        }

        // 解密的拦截器(类型2)
        class ResponseDecryptInterceptor1 : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {
                // Same flow as ResponseDecryptInterceptor, except that decryptDes receives mode 2
                // and the body is not logged before parsing.
                var response = chain.proceed(chain.request())
                if (response.isSuccessful) {
                    val responseBody = response.body
                    if (responseBody != null) {
                        val source = responseBody.source()
                        source.request(Long.MAX_VALUE)
                        val buffer = source.buffer()
                        var charset = Charset.forName("UTF-8")
                        val contentType = responseBody.contentType()
                        if (contentType != null) {
                            charset = contentType.charset(charset)
                        }
                        val bufferClone = buffer.clone()
                        val responseData = bufferClone.readString(charset!!)
                        var jsonObject: JSONObject? = null
                        var dataStr: String = ""
                        try {
                            jsonObject = JSONObject(responseData)
                        } catch (ignored: Exception) {
                        }
                            //走解密
                            try {
                                jsonObject = JSONObject(responseData)
                                dataStr = jsonObject.getString("data")
                            } catch (e: Exception) {
                                Logger.i("okhttp", "data 中无数据")
                            }
                            if (dataStr != "") {
                                try {
                                    val decodeStr =
                                        CryptoUtil.decryptDes(dataStr, 2)
                                    jsonObject!!.put("data", JSONObject(decodeStr.toString()))
                                    val responseString = jsonObject.toString()
                                    val wrapperBody = ResponseBody.create(contentType, responseString)
                                    response = response.newBuilder().body(wrapperBody).build()
                                } catch (e: Exception) {
                                    Logger.i("RClient", "解密异常")
                                }
                            } else {
                                // Same rule as mode 1: here a JSON body with empty or missing data
                                // loses its "data" key; a non-JSON body is returned unchanged.
                                if (jsonObject != null) {
                                    Logger.i("okhttp", "拦截内容：$responseData")
                                    jsonObject.put("data", null)
                                    response =
                                        response.newBuilder().body(
                                            ResponseBody.create(
                                                contentType,
                                                jsonObject.toString()
                                            )
                                        )
                                            .build()
                                }
                            }
                    }
                }
                return response
            }
        }

        /**
         * 记录请求地址
         */
        class RequestEncryptInterceptor : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {
                // As a network interceptor, it runs once per network request, including redirects.
                // It logs the final URL under okhttp_req and forwards the request unchanged.
                val request = chain.request()
                Logger.i("okhttp_req", request.url.toString())
                return chain.proceed(request)
            }
        }
    }
}
