package com.zentafen.matchlocal.flows.lara

/** Where a step's call to action stands after its input was checked. */
enum class CtaState { NOT_SUBMITTED, VALID, EMPTY, INVALID, AGE_TRIGGERED, INVALID_USER }
