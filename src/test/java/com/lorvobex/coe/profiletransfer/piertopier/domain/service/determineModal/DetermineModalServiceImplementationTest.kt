/*
 * Drives DetermineModalServiceImplementation through a chain of action objects built over
 * in-memory repositories. It then checks what the chain stored, how often the availability
 * callback ran and which events were published. Each service call builds a fresh chain:
 * CheckEnabled, CheckIfCurrentModalExists, a fixed token step that fills in a decision and assets
 * path, then SetModalAvailable, which calls InvokeModalAvailabilityCallback. The events list,
 * stored map and callback counter are fields, so JUnit's new instance per test starts them empty,
 * and every service built in one test shares them.
 */
package com.lorvobex.coe.profiletransfer.piertopier.domain.service.determineModal

import com.lorvobex.coe.profiletransfer.piertopier.Brand
import com.lorvobex.coe.profiletransfer.piertopier.di.callback.ModalAvailabilityDeterminedCallbackContainerImplementation
import com.lorvobex.coe.profiletransfer.piertopier.domain.entity.model.DomainDevice
import com.lorvobex.coe.profiletransfer.piertopier.domain.entity.model.DomainRemoteConfiguration
import com.lorvobex.coe.profiletransfer.piertopier.domain.entity.model.DomainTransferDecision
import com.lorvobex.coe.profiletransfer.piertopier.domain.entity.model.DomainUserContext
import com.lorvobex.coe.profiletransfer.piertopier.domain.repositoryInterface.CurrentTransferModalRepository
import com.lorvobex.coe.profiletransfer.piertopier.domain.repositoryInterface.CurrentUserContextRepository
import com.lorvobex.coe.profiletransfer.piertopier.domain.repositoryInterface.RemoteConfigurationRepository
import com.lorvobex.coe.profiletransfer.piertopier.domain.service.determineModal.actions.CaptureToken
import com.lorvobex.coe.profiletransfer.piertopier.domain.service.determineModal.actions.CheckEnabledImplementation
import com.lorvobex.coe.profiletransfer.piertopier.domain.service.determineModal.actions.CheckIfCurrentModalExistsImplementation
import com.lorvobex.coe.profiletransfer.piertopier.domain.service.determineModal.actions.InvokeModalAvailabilityCallbackImplementation
import com.lorvobex.coe.profiletransfer.piertopier.domain.service.determineModal.actions.SetModalAvailableImplementation
import com.lorvobex.coe.profiletransfer.piertopier.utils.BuildConfigFactory
import com.lorvobex.coe.profiletransfer.piertopier.utils.event.EventBus
import com.lorvobex.coe.profiletransfer.piertopier.utils.performance.DurationMonitorFactory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.nio.file.Path
import java.nio.file.Paths

class DetermineModalServiceImplementationTest {

    private val home = Brand("home")
    private val sister = Brand("sister")
    private val phone = DomainDevice("Pixel 8", 34)
    /**
     * Only home is enabled with an OS floor of 26. The tests expect a sister-brand user and a
     * device at level 23 to be turned away, while home at level 34 passes.
     */
    private val configuration = DomainRemoteConfiguration(enabledBrands = setOf(home), minimumOsVersion = 26)

    private val events = mutableListOf<Pair<String, Map<String, String>>>()
    /**
     * Backs the modal repository, keyed by user context, so lookups depend on DomainUserContext
     * equality.
     */
    private val stored = mutableMapOf<DomainUserContext, CurrentTransferModalRepository.GetResponse>()
    private var callbackRuns = 0

    private fun service(user: DomainUserContext, failures: Int = 0): DetermineModalService {
        // Counts down on each getContext call. With failures = 1, the first call sees 1 > 0 and
        // throws; later calls see 0 or less and return the user, so one service can fail a run and
        // then succeed.
        var toFail = failures
        val users = object : CurrentUserContextRepository {
            override suspend fun getContext() = if (toFail-- > 0) throw java.io.IOException("offline") else user
        }
        val config = object : RemoteConfigurationRepository { override suspend fun getConfiguration() = configuration }
        val modals = object : CurrentTransferModalRepository {
            override suspend fun getCurrentModal(context: DomainUserContext) =
                stored[context] ?: CurrentTransferModalRepository.GetResponse.NotDetermined
            override suspend fun setModalAvailable(context: DomainUserContext, decision: DomainTransferDecision, path: Path) {
                stored[context] = CurrentTransferModalRepository.GetResponse.Available(decision, path)
            }
        }
        // The saved callback only counts its runs, so callbackRuns shows how often the invoke step
        // fired.
        val callbacks = ModalAvailabilityDeterminedCallbackContainerImplementation().apply { saveCallback { callbackRuns++ } }
        val setAvailable = SetModalAvailableImplementation(modals, users, InvokeModalAvailabilityCallbackImplementation(callbacks))
        // Stands in for the steps between the token and SetModalAvailable (decision, web assets), not in this tree.
        val captureToken = object : CaptureToken {
            // Always continues straight to setAvailable with the sister brand and a relative
            // webapp path, so every run reaching this step stores the same decision.
            override suspend fun execute(determinationContext: DetermineModalContext) = DetermineModalAction.NextAction.Continue(
                setAvailable,
                determinationContext.copy(decision = DomainTransferDecision(sister, "c1"), assetsPath = Paths.get("webapp")))
        }
        val bus = object : EventBus { override fun publish(event: String, params: Map<String, String>) { events += event to params } }
        return DetermineModalServiceImplementation(
            CheckEnabledImplementation(users, config, CheckIfCurrentModalExistsImplementation(modals, captureToken)),
            bus, DurationMonitorFactory(), BuildConfigFactory(isDebugVariant = true))
    }

    @Test
    fun enabledBrandOnASupportedDeviceGetsTheModal() = runBlocking {
        val user = DomainUserContext("u1", home, phone)
        service(user).determineModal()

        val available = stored[user] as CurrentTransferModalRepository.GetResponse.Available
        assertEquals(sister, available.decision.targetBrand)
        assertEquals(1, callbackRuns)
        // Five events, one per step in chain order; the empty third entry falls where the token
        // step runs.
        assertEquals(listOf("checkenabledimplementation", "checkifcurrentmodalexistsimplementation", "", "setmodalavailableimplementation",
            "invokemodalavailabilitycallbackimplementation"), events.map { it.second.getValue("modal_action") })
        // The step that ends the chain publishes under the terminate name, so here it is the
        // invoke-callback step.
        assertEquals("determine_modal_terminate", events.last().first)
    }

    @Test
    fun aFailedRunDoesNotBlockTheNextOne() = runBlocking {
        val user = DomainUserContext("u4", home, phone)
        val service = service(user, failures = 1)
        // The first getContext call throws, so this run fails; the second run's calls return the
        // user, so the modal ends up stored.
        assertTrue(runCatching { service.determineModal() }.isFailure)

        service.determineModal()
        assertTrue(stored[user] is CurrentTransferModalRepository.GetResponse.Available)
    }

    @Test
    fun brandNotEnabledEndsTheChainAtCheckEnabled() = runBlocking {
        val user = DomainUserContext("u2", sister, phone)
        service(user).determineModal()

        // CheckEnabled stops a sister-brand user before any modal lookup. So nothing is stored,
        // the callback never runs, and the only event is a terminate naming CheckEnabled.
        assertTrue(stored.isEmpty())
        assertEquals(0, callbackRuns)
        assertEquals(listOf("determine_modal_terminate" to "checkenabledimplementation"),
            events.map { it.first to it.second.getValue("modal_action") })
    }

    @Test
    fun tooOldDeviceIsDisabledEvenForAnEnabledBrand() = runBlocking {
        service(DomainUserContext("u3", home, DomainDevice("Nexus 5", 23))).determineModal()

        assertTrue(stored.isEmpty())
        // A device below the configured floor also stops the chain early, so no
        // determine_modal_action event is published.
        assertFalse(events.any { it.first == "determine_modal_action" })
    }
}
