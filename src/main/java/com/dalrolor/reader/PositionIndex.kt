/*
 * Holds a title with an integer index as an immutable, serializable pair.
 */
package com.dalrolor.reader

import java.io.Serializable

class PositionIndex(val title: String, val index: Int):Serializable{}
