/*
 * Wraps the single integer field regcode, which defaults to 0.
 */
package com.valretro.app.bean

class LoginCodeType {

    var regcode = 0
}
