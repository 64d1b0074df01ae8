/*
 * Maps cultures to locales, rendered as tags such as "en-US".
 */
package com.lorvobex.coe.profiletransfer.piertopier

import java.util.Locale

enum class CultureInfo(val locale:Locale)
{
    EN_US(Locale("en","US"));

    fun toApiRepresentation() = "${ locale.language }-${ locale.country }"

}
