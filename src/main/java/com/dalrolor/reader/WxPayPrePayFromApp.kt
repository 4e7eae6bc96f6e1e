/*
 * Holds the app-side order request that setLocalPayRequest copies into WxPayOrder.
 */
package com.dalrolor.reader

import java.io.Serializable

class WxPayPrePayFromApp: Serializable{
    var description = ""
    var attach = ""
    var goods_tag = ""
    var amount = WxPayAmount()
}
