/*
 * Serializable holder for one text field that starts as an empty string.
 */
package com.valretro.app.bean

import java.io.Serializable

class AgreementBean: Serializable {
    var txt: String = ""
}
