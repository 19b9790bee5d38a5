/*
 * Wraps one private SharedPreferences file as a process-wide singleton. The context passed on the
 * first call to shared() is kept, and all later reads and writes use it whatever context they
 * pass. The preferences object is fetched once and cached.
 */
package com.zj.zjdsp.core.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.zj.zjdsp.core.init.DspInit;

public class SdkSharedPreferences{

    private SharedPreferences share;
    private static SdkSharedPreferences instance;
    private final static String SharedPreferencesTag = "HZ_ZJ_DSP_Config";
    public static SdkSharedPreferences shared(Context con){
        if (instance == null){
            // The lock is taken on DspInit.class, not on this class.
            synchronized (DspInit.class){
                if (instance == null){
                    instance = new SdkSharedPreferences(con);
                }
            }
        }
        return instance;
    }

    Context context;
    private SdkSharedPreferences(Context con){
        context = con;
    }

    /**
     * Returns null while the context is null or the lookup fails; once the lookup succeeds, the
     * result is cached.
     */
    private SharedPreferences getShare(Context context) {
        if (share == null) {
            if (context != null) {
                try {
                    share = context.getSharedPreferences(SdkSharedPreferences.SharedPreferencesTag, Context.MODE_PRIVATE);
                } catch (Exception e) {

                }
            }
        }
        return share;
    }

    public String getValueWhitKey(String key1) {
        SharedPreferences share1 = getShare(context);
        try {
            // A missing key gives "". If no preferences could be obtained, the exception is caught
            // and null is returned.
            return share1.getString(key1, "");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 等于null则默认清除
     */
    public void setValueWhitKey(String key1, String value) {

        Context con = context;
        if (key1 == null) {
            return;
        }
        // With no preferences available, edit() on null throws to the caller.
        SharedPreferences.Editor editor1 = getShare(con).edit();
        if (value == null) {
            // A null value is stored as "", so reading it back gives the same result as a key that
            // was never set.
            value = "";
        }
        editor1.putString(key1, value);
        // commit() writes synchronously before returning.
        editor1.commit();
    }

    public static String getString(Context context, String key){
        return shared(context).getValueWhitKey(key);
    }

    public static void setString(Context context,String key, String str){
        shared(context).setValueWhitKey(key,str);
    }

}
