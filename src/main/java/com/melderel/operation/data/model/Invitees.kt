/*
 * Records one link between an invitee user and an inviter user.
 */
package com.melderel.operation.data.model

/**
 * bindDateTime is kept as plain text and never parsed here.
 */
data class Invitees(
    val bindDateTime: String = "",
    val id: Int = 0,
    val inviteeUserId: String = "",
    val inviteeUsername: String = "",
    val inviterUserId: String = "",
    val inviterUsername: String = ""
)
