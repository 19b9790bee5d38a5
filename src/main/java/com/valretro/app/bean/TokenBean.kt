/*
 * Holds one token string, which stays empty until it is assigned or parsed.
 */
package com.valretro.app.bean

class TokenBean {
    var token = ""
}
