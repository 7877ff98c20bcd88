/*
 * DBFlow table row for the signed-in user's profile; build() turns it into the UserCard that the
 * screens use.
 */
package com.melderel.com.factory.model.db

import com.melderel.com.factory.model.card.UserCard
import com.raizlabs.android.dbflow.annotation.PrimaryKey
import com.raizlabs.android.dbflow.annotation.Table
import com.raizlabs.android.dbflow.structure.BaseModel

/**
 * The signed-in user's profile as the server sends it (smart-user account info), cached in
 * AppDatabase; AccountInfo_Table maps it, keyed by userId.
 */
@Table(database = AppDatabase::class)
data class AccountInfo(
    @PrimaryKey var userId: String? = null,
    var id: Long = 0,
    var userPassword: String? = null,
    var isActive: Boolean = false,
    var userEmail: String? = null,
    var country: String? = null,
    var phoneNumber: String? = null,
    var gender: Int = 0,
    var firstName: String? = null,
    var lastName: String? = null,
    var birthday: Long = 0,
    var photo: String? = null,
    var clientSn: String? = null,
    var clientType: Int = 0,
    var height: Double = 0.0,
    var heightUnit: String? = null,
    var weight: Double = 0.0,
    var weightUnit: String? = null,
    var userCity: String? = null,
    var streetAddress: String? = null,
    var postCode: String? = null,
    var distanceUnit: Int = 0,
    var deviceWeightUnit: Int = 0,
    var temperatureUnit: Int = 0,
) : BaseModel() {

    /**
     * Copies only a subset into UserCard; fields such as id, phoneNumber, photo, lastName,
     * country, the password and the units other than weightUnit stay behind. The arguments are
     * positional, so reordering UserCard's parameters would shift values silently, for example
     * height and weight, which are both Double.
     */
    fun build(): UserCard = UserCard(
        userId, userEmail, firstName, gender, birthday, height, weight, weightUnit,
        userCity, streetAddress, postCode
    )
}
