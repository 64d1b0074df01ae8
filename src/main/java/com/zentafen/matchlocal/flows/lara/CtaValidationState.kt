package com.zentafen.matchlocal.flows.lara

/** The e-mail step's check of its input. */
enum class CtaValidationState { NOT_SUBMITTED, VALID, EMPTY, INVALID }
