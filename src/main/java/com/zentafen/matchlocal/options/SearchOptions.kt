package com.zentafen.matchlocal.options

import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.options.model.SettingOption

// The answer groups of the search settings' appearance, background and lifestyle sheets, each one
// profile question of the answer table (res/values/arrays_profileviews.xml, "question:answer=text").

class AppearanceOption : SettingOption(R.string.option_body_type, 4)

class BackgroundOptionA : SettingOption(R.string.option_ethnicity, 10)
class BackgroundOptionB : SettingOption(R.string.option_faith, 30)
class BackgroundOptionC : SettingOption(R.string.option_language, 20)
class BackgroundOptionD : SettingOption(R.string.option_politics, 29)

class DrinkingOption : SettingOption(R.string.option_drinking, 8)
class SmokingOption : SettingOption(R.string.option_smoking, 31)
class ExerciseOption : SettingOption(R.string.option_exercise, 11)
class PetsOption : SettingOption(R.string.option_pets, 67)
class ChildrenOption : SettingOption(R.string.option_children, 5)
/** The answer table has no diet question (no id to give it): the group offers no answers. */
class DietOption : SettingOption(R.string.option_diet, 0)
class EducationOption : SettingOption(R.string.option_education, 9)
