/*
 * Connects the miitmdid identifier SDK to MdIdProvider. initSdk registers this object as the
 * listener, and OnSupport copies the supplied OAID, VAID and AAID into the inherited fields. It
 * then persists them with the hasMdIdLoad flag, so the next MdIdProvider.load restores them before
 * the SDK answers.
 */
package com.zj.zjsdk.core.DeviceId;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.zj.zjdsp.ContextProvider;
import com.zj.zjsdk.init.SharedPrefsCache;

public class MiitMdIdProvider extends MdIdProvider implements IIdentifierListener {
    protected MiitMdIdProvider(){

    }

    @Override
    public void OnSupport(boolean supported, IdSupplier ids) {
        // When unsupported, only oaId is cleared; vaId and aaId keep what they held, including
        // values restored from the cache.
        if(ids != null && supported){//支持oaid的联盟
            oaId = ids.getOAID();//OAID
            vaId = ids.getVAID();//VAID
            aaId = ids.getAAID();//AAID
        } else {
            oaId = "";
        }
        // the current values are cached even when the supplier gave none; the OAID is then empty
        try{
            // The callback receives no context, so the application context comes from
            // ContextProvider; failures here are printed and do not escape the callback.
            SharedPrefsCache cache = SharedPrefsCache.getInstance(ContextProvider.get().getApplication());
            cache.putString("oaId", oaId);
            cache.putString("vaId", vaId);
            cache.putString("aaId", aaId);
            cache.putBoolean("hasMdIdLoad",true);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    @Override
    public void initSdk(Context context) {
        try {
            // Passes this object as the listener, so identifiers arrive through OnSupport; any
            // throwable from the SDK call is printed and swallowed.
            int ret = MdidSdkHelper.InitSdk(context, true, this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
