/*
 * Stores and reads app state in one private SharedPreferences file, through companion-object
 * functions that callers use without creating an instance. init must run first to bind the file,
 * and every other function goes through the shared sp field. Setters open an editor, write one or
 * more keys and call apply, so getters see the new value at once while the disk write happens in
 * the background. Getters rebuild beans such as User, InitBean, AppParamsBean and Book from
 * separate keys, and fall back to empty strings, 0 or false when a key was never written. Related
 * keys are grouped by the constants above, and logout clears only the three user keys.
 */
package com.valretro.app.utils

import android.content.Context
import android.content.SharedPreferences

import com.valretro.app.bean.AppParamsBean
import com.valretro.app.bean.Book
import com.valretro.app.bean.InitBean
import com.valretro.app.bean.User

class CatchUtils {

    companion object {

        private const val SP_NAME = "sp_name"
        private const val APP_YOUMENG_KEY = "u-app"
        private const val APP_AD_KEY = "app_ad"
        private const val ICON_START = "icon_"
        private const val LOOK_AD = "lookAd"
        private const val APP_MODULE_PARAMS = "app_module"

        const val IsFirst = "isFirst"
        private const val SEARCH_HISTORY = "searchHistory" //搜索记录
        private const val APP_LOCK = "app_lock"

        private const val APP_COMIC_READ_AUTO = "comic_auto"
        private const val APP_BOOK_READ_AUTO = "book_auto"

        //阅读记录
        private const val READ_RECORD_CLASSIFY = "classify" //分类
        private const val READ_RECORD_ID = "book_id"
        private const val READ_RECORD_IMG = "book_img"
        private const val READ_RECORD_NAME = "book_name"
        private const val READ_RECORD_CHAPTER = "book_chapter"
        private const val READ_RECORD_CNAME = "chapter_name"
        private const val READ_RECORD_INDEX = "chapter_page"
        private const val READ_RECORD_TOP_Y = "chapter_top_y"


        private const val USER_TOKEN = "token"
        private const val USER_UID = "uid"
        private const val USER_VIP = "vip"

        //瓦子相关
        private const val WITCH_NUM_LIST = "witch_num"
        private const val WITCH_TIME = "witch_time"

        /**
         * Bound by init. Because it is lateinit, any read or write before init throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var sp: SharedPreferences

        /**
         * 初始化
         */
        fun init(context: Context) {
            // MODE_PRIVATE keeps the file to this app. Calling init again rebinds to the same
            // named file.
            sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        }

        /**
         * Token, uid and vip are written in one editor so they are saved together. getUser reads
         * them back.
         */
        fun login(user: User) {
            sp.edit().apply {
                putString(USER_TOKEN, user.token)
                putInt(USER_UID, user.id)
                putInt(USER_VIP, user.vip)
                apply()
            }
        }

        /**
         * Only the user keys are removed, so a later getUser returns the defaults: empty token, id
         * 0, vip 0.
         */
        fun logout() {
            sp.edit().apply {
                remove(USER_TOKEN)
                remove(USER_UID)
                remove(USER_VIP)
                apply()
            }
        }

        /**
         * Only "book" and "comic" map to a key. Any other type leaves the editor empty, and apply
         * saves nothing new.
         */
        fun updateAutoBuy(type: String, autoBuy: Boolean) {
            sp.edit().apply {
                if (type == "book") {
                    putBoolean(APP_BOOK_READ_AUTO, autoBuy)
                } else if (type == "comic") {
                    putBoolean(APP_COMIC_READ_AUTO, autoBuy)
                }
                apply()
            }
        }

        /**
         * 获取自动购买
         */
        fun getAutoBuy(type: String): Boolean {
            return if (type == "book") {
                sp.getBoolean(APP_BOOK_READ_AUTO, false)
            } else if (type == "comic") {
                sp.getBoolean(APP_COMIC_READ_AUTO, false)
            } else {
                false
            }
        }


        /**
         * 获取User
         */
        fun getUser(): User {
            // When no token is stored, the "" default is returned, so a logged-out read builds
            // User("", 0, 0).
            val token = sp.getString(USER_TOKEN, "")!!
            val id = sp.getInt(USER_UID, 0)
            val vip = sp.getInt(USER_VIP, 0)
            return User(token, id, vip)
        }

        /**
         * 设置AppConfig
         */
        fun setAppConfig(init: InitBean) {
            sp.edit().apply {
                putString(APP_YOUMENG_KEY, init.statsAppKey)
                putString(APP_AD_KEY, init.ads_appid)
                apply()
            }
        }

        /**
         * 获取AppConfig
         */
        fun getAppConfig(): InitBean {
            return InitBean().apply {
                statsAppKey = sp.getString(APP_YOUMENG_KEY, "").toString()
                ads_appid = sp.getString(APP_AD_KEY, "").toString()
            }
        }

        /**
         * 设置通过手机号选择的图标
         */
        fun setIconFromTel(id: Int, icon: Int) {
            sp.edit().apply {
                // The key is the prefix plus the id, so id 42 is stored under "icon_42" and each
                // id gets its own slot. getIconFromTel returns 0 for an id never set.
                putInt("$ICON_START$id", icon)
                apply()
            }
        }

        /**
         * 获取通过手机号选择的图标
         */
        fun getIconFromTel(id: Int): Int {
            return sp.getInt("$ICON_START$id", 0)
        }

        /**
         * 上次免广告时间
         */
        fun lookAdTime(time: Long) {
            sp.edit().apply {
                putLong(LOOK_AD, time)
                apply()
            }
        }

        /**
         * Returns 0 when lookAdTime has never been called.
         */
        fun getAdTime(): Long {
            return sp.getLong(LOOK_AD, 0)
        }

        /**
         * Deletes the whole history set at once.
         */
        fun cloneSearch() {
            sp.edit().apply {
                remove(SEARCH_HISTORY)
                apply()
            }
        }

        /**
         * 添加搜索记录
         */
        fun addSearchKey(key: String) {
            sp.edit().apply {
                // The stored set is copied into a list before the add, because a set returned by
                // getStringSet must not be modified. Turning it back into a set drops a key
                // already present, so adding "cat" twice keeps one entry.
                val list = sp.getStringSet(SEARCH_HISTORY, HashSet<String>())!!.toMutableList()
                list.add(key)
                putStringSet(SEARCH_HISTORY, list.toSet())
                apply()
            }
        }

        /**
         * 搜索历史
         */
        fun getSearchHistory(): MutableList<String> {
            // Returns a fresh mutable copy, so the caller's changes do not reach the stored set.
            // The list is empty when there is no history.
            return sp.getStringSet(SEARCH_HISTORY, HashSet<String>())!!.toMutableList()
        }

        /**
         * App锁
         *
         */
        fun setAPPLock(pwd: String = "") {
            // With no argument an empty string is stored, which getAppLock treats as no lock.
            sp.edit().apply {
                putString(APP_LOCK, pwd)
                apply()
            }
        }

        /**
         * With an empty pwd it reports whether no lock is set. With a non-empty pwd it reports
         * whether pwd matches the stored value, so checking "1234" when no lock is stored compares
         * "" with "1234" and returns false.
         */
        fun getAppLock(pwd: String = ""): Boolean {
            return if (pwd != "") {
                val result = sp.getString(APP_LOCK, "")
                result == pwd
            } else {
                sp.getString(APP_LOCK, "").toString().isEmpty()
            }
        }

        /**
         * The index is stored and read back by getAppParams as moduleSite, with 0 as the default.
         */
        fun setAppParams(index: Int) {
            sp.edit().apply {
                putInt(APP_MODULE_PARAMS, index)
                apply()
            }
        }

        fun getAppParams(): AppParamsBean {
            return AppParamsBean().apply {
                moduleSite = sp.getInt(APP_MODULE_PARAMS, 0)
            }
        }

        /**
         * The list and the time are kept as plain strings, and parsing them is left to callers.
         * Both read back as "" when unset.
         */
        fun setWitchList(listStr: String) {
            sp.edit().apply {
                putString(WITCH_NUM_LIST, listStr)
                apply()
            }
        }

        fun getWitchList(): String {
            return sp.getString(WITCH_NUM_LIST, "").toString()
        }

        fun setWitchTime(timeStr: String) {
            sp.edit().apply {
                putString(WITCH_TIME, timeStr)
                apply()
            }
        }

        fun getWitchTime(): String {
            return sp.getString(WITCH_TIME, "").toString()
        }

        /**
         * 阅读记录
         */
        fun setReadData(book: Book) {
            // All eight fields go into one editor, so each call replaces the previous record in a
            // single apply. Only one read record is ever kept.
            sp.edit().apply {
                putInt(READ_RECORD_ID, book.id)
                putString(READ_RECORD_IMG, book.pic)
                putString(READ_RECORD_NAME, book.name)
                putInt(READ_RECORD_CHAPTER, book.chapterId)
                putString(READ_RECORD_CLASSIFY, book.cid)
                putString(READ_RECORD_CNAME, book.zName)
                putInt(READ_RECORD_INDEX, book.chapter_page)   //漫画
                putInt(READ_RECORD_TOP_Y, book.comic_top_y)
                apply()
            }
        }

        /**
         * Fields never saved come back as 0 or "", so before any setReadData this returns a Book
         * with id 0 and chapterId 0.
         */
        fun getReadData(): Book {
            return Book().apply {
                id = sp.getInt(READ_RECORD_ID, 0)
                pic = sp.getString(READ_RECORD_IMG, "").toString()
                name = sp.getString(READ_RECORD_NAME, "").toString()
                chapterId = sp.getInt(READ_RECORD_CHAPTER, 0)
                cid = sp.getString(READ_RECORD_CLASSIFY, "").toString()
                zName = sp.getString(READ_RECORD_CNAME, "").toString()
                chapter_page = sp.getInt(READ_RECORD_INDEX, 0)
                comic_top_y = sp.getInt(READ_RECORD_TOP_Y, 0)
            }
        }

        /**
         * Stores a flag under a key the caller chooses. IsFirst is the only key name this class
         * exposes publicly.
         */
        fun setBoolean(key: String, value: Boolean) {
            sp.edit().apply {
                putBoolean(key, value)
                apply()
            }
        }

        /**
         * A key that was never written reads as false.
         */
        fun getBoolean(key: String): Boolean {
            return sp.getBoolean(key, false)

        }

    }

}
