/*
 * Immutable feedback entry shown in a list; reply may be null.
 */
package com.dalrolor.reader

class UserFeedbackItem( val submitTime : String, val userFeedback : String, val reply : String? )
