package com.galtenia.account.ui.bind.all

import com.melderel.com.common.Server

/**
 * Carries one binding option's icon, label, bound status, type, display name and servers.
 */
data class BindBean(
  val icon: Int,
  val title: String,
  val isBound: Boolean,
  val type: BindType,
  val userName: String,
  val server: List<Server>
)
