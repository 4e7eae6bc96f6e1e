/*
 * Mutable serializable record of one feedback submission; fields default empty.
 */
package com.dalrolor.reader

import java.io.Serializable

class UserFeedbackOrder : Serializable{
    var installId  = ""
    var submitTime  = ""
    var userFeedback  = ""
}
