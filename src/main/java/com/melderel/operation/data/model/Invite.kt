/*
 * Holds a user's invitation code, bound code and counters.
 */
package com.melderel.operation.data.model

/**
 * Every field has a default, so Invite() needs no arguments.
 */
data class Invite(
    val bindInvitationCode: String? = "",
    val id: Int = 0,
    val integral: Int = 0,
    val invitationCode: String = "",
    val invitationsNumber: Int = 0,
    val userId: String = ""
)
