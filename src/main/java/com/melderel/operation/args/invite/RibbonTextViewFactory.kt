/*
 * A (Context) -> TextView function that builds a centered, red, 16-size label with a fixed string
 * over the ribbon drawable.
 */
package com.melderel.operation.args.invite

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.melderel.operation.R
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.StringUtils

//创建彩带背景的文字视图
internal object RibbonTextViewFactory : Function1<Context,TextView> {
    override fun invoke(context: Context): TextView {
        // Each call builds a new TextView, and nothing is cached.
        return TextView(context).apply {
            background = ResourceUtils.getDrawable(R.drawable.ic_caidai)
            text = StringUtils.getString(R.string.point_for__user_invited)
            textAlignment = View.TEXT_ALIGNMENT_CENTER
            setTextColor(Color.parseColor("#D00303"))
            // setTextSize(float) takes sp, so the text scales with the user's font setting.
            textSize=16f
        }
    }

}
