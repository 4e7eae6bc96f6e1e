package com.dalrolor.reader

import java.io.Serializable

/**
 * One keyword of a KeywordGroup; it lives in keywordList, so it is Serializable.
 */
class Keyword : Serializable
