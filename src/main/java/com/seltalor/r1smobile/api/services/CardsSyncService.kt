/*
 * Syncs the wallet's cards from the cart API into CreditCardPreference and runs on the coroutine
 * scope that BaseSyncService provides. Each sync first refreshes the wallet lock state. A locked
 * wallet ends the sync as succeeded without fetching any cards. Otherwise a legacy card saved on
 * the device is moved to the server when the server wallet is empty, and then the card list is
 * fetched and saved. _status and _lastSyncedAt record the outcome, and start checks canSync so
 * that it does not launch a second sync while one is running.
 */
package com.seltalor.r1smobile.api.services

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.getCartAPI
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.PRSNewWalletCardTokenResponse
import com.seltalor.r1smobile.model.PRSWalletAddCardRequest
import com.seltalor.r1smobile.model.PRSWalletCard
import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.utilities.orFalse
import com.seltalor.r1smobile.utilities.orZero
import com.seltalor.r1smobile.utilities.preferences.CreditCardPreference

class CardsSyncService : BaseSyncService() {

  companion object {
    private const val TAG = "CardsSyncService"

    fun logGetCardsError(apiError: ApiError?, throwable: Throwable?) {
      LogHelper.print(TAG, "Error getWalletCards --> $apiError, $throwable")
    }

    fun logIsWalletBlockedError(apiError: ApiError?, throwable: Throwable?) {
      LogHelper.print(TAG, "Error isWalletBlocked --> $apiError, $throwable")
    }

    fun logGetNewWalletCardTokenError(apiError: ApiError?, throwable: Throwable?) {
      LogHelper.print(
        TAG,
        "Error getNewWalletCardToken -> ${apiError?.message ?: throwable?.message}"
      )
    }

    fun logAddWalletCardError(apiError: ApiError?, throwable: Throwable?) {
      LogHelper.print(
        TAG,
        "Error addWalletCard -> ${apiError?.message ?: throwable?.message}"
      )
    }
  }

  private var _lastSyncedAt: Instant? = null
  private var _status: Status? = null

  private suspend fun getCards(): List<PRSWalletCard>? {
    // Stays null if the flow emits nothing, as when the fetch fails; if it emits more than once,
    // the last list wins.
    var cards: List<PRSWalletCard>? = null
    getCartAPI().getWalletCards().handleErrors(::logGetCardsError)
      .collect {
        cards = it
      }
    return cards
  }

  /**
   * Null fields are stored as false and zero. If the flow emits nothing, the preferences keep
   * their earlier values, and startSyncing then reads those stale values.
   */
  private suspend fun isWalletBlocked() {
    getCartAPI().isWalletBlocked().handleErrors(::logIsWalletBlockedError)
      .collect {
        CreditCardPreference.setWalletLocked(it.isLockedExternal.orFalse())
        CreditCardPreference.setUnlockWalletAttempts(it.unlockAttemptsRemaining.orZero())
      }
  }

  /**
   * A new wallet token must be fetched before the add call. The first legacy entry's value is sent
   * as the default card.
   */
  private suspend fun migrateCards() {
    val cards = getCards() ?: return
    val legacySavedCard = CreditCardPreference.getLegacySavedCard()
    // For example, if the server already returns one card, no migration happens and the legacy
    // card stays stored.
    if (cards.isNotEmpty() || legacySavedCard.isEmpty()) return
    var responseToken: PRSNewWalletCardTokenResponse? = null
    getCartAPI().getNewWalletCardToken()
        .handleErrors(::logGetNewWalletCardTokenError).collect {
          responseToken = it
        }
    if (responseToken == null) return
    val cardRequest = PRSWalletAddCardRequest().apply {
      mobilePaymentData = legacySavedCard.firstOrNull()?.value
      isDefault = true
      walletToken = responseToken?.token
    }
    // Legacy cards are cleared only when addWalletCard emits, so a failed add leaves them in place
    // for the next sync to retry.
    getCartAPI().addWalletCard(cardRequest).handleErrors(::logAddWalletCardError)
        .collect {
          LogHelper.print(TAG, "Success addWalletCard")
          CreditCardPreference.clearLegacyWalletCards()
        }
  }

  private suspend fun startSyncing() {
    //start syncing process
    isWalletBlocked()

    if (CreditCardPreference.isWalletLocked()) {
      LogHelper.print(TAG, "Wallet is locked, skipping card sync")
      _lastSyncedAt = Clock.System.now()
      _status = Status.LastSyncSucceeded
      LogHelper.print(TAG, "Finish Sync Cards")
      return
    }

    // Migration runs before updateCards so that a card added here appears in the saved list.
    if (CreditCardPreference.getLegacySavedCard().isNotEmpty()) migrateCards()

    // On failure, _lastSyncedAt keeps the time of the previous successful sync.
    if (!updateCards()) {
      LogHelper.print(TAG, "Failed Sync Cards")
      _status = Status.LastSyncFailed
      return
    }
    LogHelper.print(TAG, "Success Sync Cards")
    _lastSyncedAt = Clock.System.now()
    _status = Status.LastSyncSucceeded

    LogHelper.print(TAG, "Finish Sync Cards")
  }

  private suspend fun updateCards(): Boolean {
    val cards = getCards() ?: return false
    CreditCardPreference.saveCards(cards)
    return true
  }

  private suspend fun evaluateStartSync() {
    // Any result other than Syncing is reported as no connection, and _status keeps that result.
    _status = checkStatus()
    if (_status != Status.Syncing) {
      LogHelper.print(TAG, "Sync Cards failed due to no internet connection")
      return
    }

    LogHelper.print(TAG, "Start Sync Cards")
    startSyncing()
  }

  /**
   * This returns false only while a sync is running. stop sets _status to null, so a later start
   * can proceed.
   */
  override fun canSync(): Boolean {
    return _status != Status.Syncing
  }

  override val lastSyncedAt: Instant?
    get() = _lastSyncedAt

  override val status: Status?
    get() = _status

  override val statusMessage: String?
    get() {
    return when (_status) {
      Status.Syncing -> {
        "Cards are syncing"
      }
      Status.LastSyncSucceeded -> {
        if (lastSyncedAt != null) {
          "Cards synced at ${lastSyncedAt}"
        } else null
      }

      else -> null
    }
  }

  /**
   * stop must run first so that start's canSync check passes.
   */
  override fun reset(accountID: String) {
    stop()
    start(accountID)
  }

  override fun start(accountID: String) {
    if (canSync()) {
      initScope()
      launch {
        evaluateStartSync()
      }
    }
  }

  override fun stop() {
    _status = null
    cancelSync()
  }

  /**
   * This skips both canSync and initScope, so it depends on a scope that start has already set up.
   */
  override fun syncNow() {
    launch {
      evaluateStartSync()
    }
  }

  /**
   * Runs the sync in the caller's coroutine instead of launching it on this service's scope.
   */
  override suspend fun syncNowFromOtherCoroutineScope() {
    evaluateStartSync()
  }
}
