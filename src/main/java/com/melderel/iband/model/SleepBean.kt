/*
 * Immutable record of three String and eight Int fields; unlike the other beans, id is the first
 * constructor parameter.
 */
package com.melderel.iband.model

data class SleepBean(
      val id:Int,
      val sleepDay:String,
      val sleepStartTime:String,
      val sleepEndTime:String,
      val sleepLength:Int,
      val sleepDataType:Int,
      val sleepLight:Int,
      val sleepDeep:Int,
      val sleepAwake:Int,
      val sleepNum:Int,
      val updateDate:Int,
)
