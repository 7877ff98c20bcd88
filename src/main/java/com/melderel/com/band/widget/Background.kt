/*
 * Paints an animated, wavy background behind composable content. On API 33 and later, a per-frame
 * time value drives a runtime shader that tints the top third of the area from the given color
 * toward white in eight wavy steps, with a gradient drawn instead if that draw throws. Older
 * versions get a static gradient from the translucent color to near-white.
 */
package com.melderel.com.band.widget

import android.graphics.RuntimeShader
import android.os.Build
import androidx.compose.animation.core.withInfiniteAnimationFrameMillis
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.drawscope.clipRect

/**
 * Each of the eight loops adds one eighth of the gap to white wherever f - 0.1 < uv.y <= 1 + 2f,
 * with f = 0.1 * i, so lower rows whiten more. With no wave, a pixel at uv.y = 0.5 falls in bands
 * 1 to 5 and moves five eighths toward white. The sine offset added to uv.y after each loop bends
 * the band edges.
 */
val SHADER = """uniform float2 iResolution;//表示屏幕的分辨率，是一个二维向量。
uniform float iTime;//表示当前时间，是一个浮点数。
layout(color) uniform half4 iColor;//表示颜色输入，是一个四维向量。(rgba)

float calculateColorMultiplier(float yCoord, float factor) {//函数用于计算颜色的乘法因子，接受两个浮点数参数。
    return step(yCoord, 1.0 + factor * 2.0) - step(yCoord, factor - 0.1);
}

float4 main(in float2 fragCoord) {//是着色器的主函数，接受一个二维向量作为片元坐标。
    // Config values
    const float speedMultiplier = 1.5;//定义了速度倍数，是一个常量。
    const float waveDensity = 1.0;//定义了波浪密度，是一个常量。
    const float loops = 8.0;//定义了循环次数，是一个常量。
    const float energy = 0.6;//定义了能量，是一个常量。
    
    // Calculated values
    float2 uv = fragCoord / iResolution.xy;//计算了归一化的纹理坐标。
    float3 color = iColor.rgb;//将输入的颜色值赋给color变量。
    float timeOffset = iTime * speedMultiplier;//计算时间偏移量。
    float hAdjustment = uv.x * 4.3;//计算水平调整量。
    float3 loopColor = vec3(1.0 - color.r, 1.0 - color.g, 1.0 - color.b) / loops;//计算循环颜色。
    
    for (float i = 1.0; i <= loops; i += 1.0) {
        float loopFactor = i * 0.1;//计算循环因子loopFactor
        float sinInput = (timeOffset + hAdjustment) * energy;//计算sinInput，即时间偏移量与循环因子的乘积
        float curve = sin(sinInput) * (1.0 - loopFactor) * 0.05;//计算曲线值curve，即sin(sinInput)
        float colorMultiplier = calculateColorMultiplier(uv.y, loopFactor);
        color += loopColor * colorMultiplier;
        
        // Offset for next loop
        uv.y += curve;
    }
    
    return float4(color, 1.0);
}"""

/**
 * composed gives each use site its own remembered time state.
 */
fun Modifier.shaderBackground(color: Color): Modifier = composed {
    if (Build.VERSION.SDK_INT >= 33) {
        val time by produceState(0f) {
            while (true) {
                withInfiniteAnimationFrameMillis {
                    // Frame time in milliseconds divided by 800 becomes iTime, so the waves
                    // advance one unit every 800 ms.
                    value = it / 800f
                }
            }
        }
        // Because time is read inside this cache block, the block reruns on every frame and builds
        // a new shader with fresh uniforms.
        Modifier.drawWithCache {
            val shader = RuntimeShader(SHADER)
            val shaderBrush = ShaderBrush(shader)
            // The height uniform is a third of the size, so uv.y runs from 0 to 1 across the
            // clipped top third.
            shader.setFloatUniform("iResolution", size.width, size.height / 3)
            shader.setFloatUniform("iTime", time)
            shader.setColorUniform(
                "iColor",
                android.graphics.Color.valueOf(
                    color.red,
                    color.green,
                    color.blue,
                    color.alpha,
                )
            )
            onDrawBehind {
                // The shader only covers the top third of the area
                clipRect(
                    0f, 0f,
                    size.width, size.height / 3,
                    ClipOp.Intersect
                ) {
                    try {
                        drawRect(shaderBrush)
                    } catch (e: IllegalArgumentException) {
                        // Fall back to a plain gradient if the shader can't be drawn
                        drawRect(
                            Brush.linearGradient(
                                0f to color.copy(alpha = 0.8f),
                                0.5f to Color(0xFFFAFAFA),
                                1f to Color(0xFFFAFAFA),
                                start = Offset.Zero,
                                end = Offset(0f, size.height / 3)
                            )
                        )
                    }
                }
            }
        }
    } else {
        Modifier.drawWithCache {
            // Offset.Infinite stretches the gradient diagonally across the whole drawn area.
            val brush = Brush.linearGradient(
                0f to color.copy(alpha = 0.8f),
                0.5f to Color(0xFFFAFAFA),
                1f to Color(0xFFFAFAFA),
                start = Offset.Zero,
                end = Offset.Infinite
            )
            onDrawBehind {
                drawRect(brush)
            }
        }
    }
}
