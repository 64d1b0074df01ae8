/*
 * Builds the navigation commands that move each registration step on to the next, from the gender
 * steps through e-mail to password. Each command wraps a single action id.
 */
package com.zentafen.matchlocal.flows.lara

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zentafen.android.matchmobile.R

// The navigation graph's actions (lara_registration_graph), as Safe Args names them.

class Lara1GenderSelfFragmentDirections private constructor() {
    companion object {
        /**
         * ActionOnlyNavDirections carries the action id with empty arguments, so the step it opens
         * receives no data through navigation.
         */
        fun actionGenderSelfToGenderSeek(): NavDirections = ActionOnlyNavDirections(R.id.action_genderSelf_to_genderSeek)
    }
}

class Lara2GenderSeekFragmentDirections private constructor() {
    companion object {
        fun actionGenderSeekToBirthday(): NavDirections = ActionOnlyNavDirections(R.id.action_genderSeek_to_birthday)
    }
}

class Lara3BirthdayFragmentDirections private constructor() {
    companion object {
        fun actionBirthdayToZip(): NavDirections = ActionOnlyNavDirections(R.id.action_birthday_to_zip)
    }
}

class Lara4ZipFragmentDirections private constructor() {
    companion object {
        fun actionZipToName(): NavDirections = ActionOnlyNavDirections(R.id.action_zip_to_name)
    }
}

class Lara5NameFragmentDirections private constructor() {
    companion object {
        fun actionNameToEmail(): NavDirections = ActionOnlyNavDirections(R.id.action_name_to_email)
    }
}

class Lara6EmailFragmentDirections private constructor() {
    companion object {
        /**
         * The e-mail step's only action leads to the password step, the last of the seven.
         */
        fun actionEmailToPassword(): NavDirections = ActionOnlyNavDirections(R.id.action_email_to_password)
    }
}
