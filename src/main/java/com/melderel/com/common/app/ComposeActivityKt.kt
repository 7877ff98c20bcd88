/*
 * Extension that starts the activity named by a KClass, copying the bundle's entries into the
 * intent extras; an empty bundle adds none.
 */
@file:JvmName("ComposeActivityKt")

package com.melderel.com.common.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import kotlin.reflect.KClass
import kotlin.jvm.java

fun <A : AppCompatActivity> KClass<A>.start(
    context: Context,
    bundle: Bundle = Bundle()
) {
    val intent = Intent(context, this.java)
    intent.putExtras(bundle)
    context.startActivity(intent)
}
