package com.melderel.iband.data

import com.lorretra.sdk_mrd2019.Lorretra
import com.lorretra.sdk_mrd2019.read.MrdReadEnum

/**
 * Parses the bytes once per call, so calling both toJson and getType parses twice.
 */
fun ByteArray.toJson(): String = Lorretra.getMrdRead().read(this).json

fun ByteArray.getType(): MrdReadEnum = Lorretra.getMrdRead().read(this).mrdReadEnum
