/*
 * Pairs a drawable resource id with the label shown for one series.
 */
package com.melderel.wearbuds.frags.feedback

data class SeriesBean(val image:Int, val title:String)
