/*
 * Lets any Fragment class be shown by passing its Java class, bundle and fill flag to
 * BaseActivity.show.
 */
package com.melderel.com.common.app

import android.content.Context
import android.os.Bundle
import kotlin.reflect.KClass

inline fun <reified Fragment : androidx.fragment.app.Fragment> KClass<Fragment>.show(context: Context , bundle : Bundle = Bundle(), isFill : Boolean =false){
    BaseActivity.show(context,java,bundle,isFill)
}
