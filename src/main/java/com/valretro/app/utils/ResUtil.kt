/*
 * Looks up resource IDs at run time by name: each function passes its own fixed resource type and
 * the calling context's package name to Resources.getIdentifier. The functions keep no state and
 * need no call order. getIdentifier returns 0 when no resource of that name and type exists, so
 * callers must check for 0 before using the result.
 */
package com.valretro.app.utils

import android.content.Context

class ResUtil {
    companion object{
        fun getLayoutId(context: Context, paramString: String): Int {
            return context.getResources()
                .getIdentifier(paramString, "layout", context.getPackageName())
        }


        fun getStringId(
            context: Context,
            paramString: String
        ): Int {
            return context.getResources()
                .getIdentifier(paramString, "string", context.getPackageName())
        }

        fun getDrawableId(
            context: Context,
            paramString: String
        ): Int {
            return context.getResources()
                .getIdentifier(paramString, "drawable", context.getPackageName())
        }

        fun getStyleId(
            context: Context,
            paramString: String
        ): Int {
            return context.getResources()
                .getIdentifier(paramString, "style", context.getPackageName())
        }

        /**
         * Searches the "id" type, which holds view IDs declared in layouts or id resources, not
         * layouts or drawables with the same name.
         */
        fun getId(context: Context, paramString: String): Int {
            return context.getResources()
                .getIdentifier(paramString, "id", context.getPackageName())
        }

        fun getColorId(context: Context, paramString: String): Int {
            return context.getResources()
                .getIdentifier(paramString, "color", context.getPackageName())
        }

        fun getMipmapId(context: Context, paramString: String): Int {
            return context.getResources()
                .getIdentifier(paramString, "mipmap", context.getPackageName())
        }

        fun getArrayId(context: Context, paramString: String): Int {
            return context.getResources()
                .getIdentifier(paramString, "array", context.getPackageName())
        }
    }
}
