package com.galtenia.account.ui.register

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * 注册项
 *
 * @property email 邮箱
 * @property emailError 邮箱错误数据
 * @property code 验证码
 * @property codeError 验证码错误
 * @property password 密码
 * @property passwordError 密码错误
 * @property confirmPassword 确定密码
 * @property confirmPasswordError 确定密码错误
 * @constructor Create empty Register
 */
data class Register(
	val email: MutableState<String> = mutableStateOf(""),
	val emailError: MutableState<String> = mutableStateOf(""),
	val code: MutableState<String> = mutableStateOf(""),
	val codeError: MutableState<String> = mutableStateOf(""),
	val password: MutableState<String> = mutableStateOf(""),
	val passwordError: MutableState<String> = mutableStateOf(""),
	val confirmPassword: MutableState<String> = mutableStateOf(""),
	val confirmPasswordError: MutableState<String> = mutableStateOf(""),
	val invite: MutableState<String> = mutableStateOf(""),
	val inviteError: MutableState<String> = mutableStateOf("")
)
