/*
 * Supplies the transition for Boolean-keyed animated content. The old and new content crossfade
 * while the container size animates over 1000 ms through keyframes. When the target is true, the
 * width settles first and the height follows. When the target is false, the height settles first
 * and the width follows.
 */
package com.melderel.com.band.frags.history

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.keyframes
import androidx.compose.ui.unit.IntSize

object CalendarViewTransitionSpec: Function1<AnimatedContentTransitionScope<Boolean>, ContentTransform> {
    override fun invoke(transitionScope: AnimatedContentTransitionScope<Boolean>): ContentTransform {
        return with(transitionScope) {
            fadeIn() togetherWith fadeOut() using SizeTransform { initialSize, targetSize ->
                // 根据目标状态改变尺寸
                if (transitionScope.targetState) {
                    // 进入时慢慢扩展
                    keyframes {
                        // The width reaches its target by 600 ms while the height is held, and the
                        // last 400 ms change the height. For example, 0x0 to 300x500 passes 300x0
                        // at 600 ms.
                        IntSize(targetSize.width, initialSize.height) at 600
                        durationMillis = 1000
                    }
                } else {
                    // 退出时慢慢缩小
                    keyframes {
                        // The height reaches its target by 400 ms while the width is held at its
                        // initial value. The width then changes over the remaining 600 ms.
                        IntSize(initialSize.width, targetSize.height) at 400
                        durationMillis = 1000
                    }
                }
            }
        }
    }
}
