/*
 * Mutable pair of a phone number and a name.
 */
package com.zalbetor.credit.bean

data class PhoneAndName (
    var phone:String,
    var name:String
)
