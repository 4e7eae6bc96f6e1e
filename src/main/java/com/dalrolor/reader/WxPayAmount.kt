package com.dalrolor.reader

import java.io.Serializable

/**
 * The amount of a prepay request, sent to the server inside WxPayPrePayFromApp as JSON.
 */
class WxPayAmount : Serializable {
    var total = 0
}
