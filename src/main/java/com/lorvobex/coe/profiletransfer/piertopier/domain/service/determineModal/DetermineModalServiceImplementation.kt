/*
 * Runs a chain of modal-decision actions, starting with checkEnabled and an empty
 * DetermineModalContext. Each action returns a NextAction: Continue names the next action and its
 * context, and any other result ends the chain. determineModal is the entry point; it sets
 * inProgress so that an overlapping call returns at once, and it clears the flag in finally. The
 * loop times each action with its own duration monitor. On debug builds only, it publishes one
 * event per step, naming the action, the result, the step number and the duration.
 */
package com.lorvobex.coe.profiletransfer.piertopier.domain.service.determineModal

import com.lorvobex.coe.profiletransfer.piertopier.domain.service.determineModal.actions.CheckEnabled
import com.lorvobex.coe.profiletransfer.piertopier.utils.BuildConfigFactory
import com.lorvobex.coe.profiletransfer.piertopier.utils.event.EventBus
import com.lorvobex.coe.profiletransfer.piertopier.utils.performance.DurationMonitorFactory

internal class DetermineModalServiceImplementation(
    private val checkEnabled: CheckEnabled,
    private val eventBus: EventBus,
    private val durationMonitorFactory: DurationMonitorFactory,
    private val buildConfigFactory: BuildConfigFactory,
) : DetermineModalService {

    /**
     * Guards against a second determineModal call starting while a chain is running; reset when the
     * chain ends, also when an action throws.
     */
    private var inProgress = false

    private suspend fun processActionsRecursively(
        stepCount: Int,
        action: DetermineModalAction,
        decisionContext: DetermineModalContext
    ) {

        var step = stepCount
        var modalAction: DetermineModalAction = action
        var nextAction: DetermineModalAction.NextAction
        var durationMonitor = durationMonitorFactory.create()
            .apply { start() }
        nextAction = action.execute(determinationContext = decisionContext)

        // Runs actions one after another until one of them stops the chain
        while (true) {
            // The monitor was started just before execute, so this duration covers that one
            // action's execution.
            val duration = durationMonitor.durationInMilliseconds()
            val buildConfig = buildConfigFactory.current()

            // Class names are lowercased simple names, so a class named CheckEnabledImpl is
            // reported as "checkenabledimpl", and the first action is reported as step "1".
            val baseParams = mapOf(
                "modal_action" to modalAction::class.java.simpleName.lowercase(),
                "result" to nextAction::class.java.simpleName.lowercase(),
                "step" to "$step",
                "duration" to "$duration",
            )

            when (val currentNextAction = nextAction) {
                is DetermineModalAction.NextAction.Continue -> {
                    if (buildConfig.isDebugVariant) {
                        val eventName = "determine_modal_action"
                        val params =
                            baseParams + mapOf(
                                "next_modal_action" to currentNextAction.next::class.java.simpleName.lowercase(),
                            )

                        eventBus.publish(event = eventName, params = params)
                    }

                    modalAction = currentNextAction.next
                    val context = currentNextAction.context
                    // A fresh monitor per action keeps each reported duration from including
                    // earlier actions.
                    durationMonitor = durationMonitorFactory.create()
                        .apply { start() }
                    nextAction = modalAction.execute(
                        determinationContext = context
                    )
                    // Incremented only after the next action has run, so the next pass reports
                    // that action with this step number; the second action is step 2.
                    step += 1
                }

                else -> {
                    // Every NextAction other than Continue ends the chain, and the terminate event
                    // carries the final action's parameters.
                    if (buildConfig.isDebugVariant) {
                        eventBus.publish(
                            event = "determine_modal_terminate",
                            params = baseParams
                        )
                    }
                    return
                }
            }
        }
    }

    override suspend fun determineModal() {
        // A second call does not wait for the running chain; it simply does nothing.
        if (inProgress) return

        inProgress = true
        try {
            processActionsRecursively(
                1,
                checkEnabled,
                DetermineModalContext()
            )
        } finally {
            // Cleared even if an action throws, so later calls are not blocked forever.
            inProgress = false
        }
    }
}
