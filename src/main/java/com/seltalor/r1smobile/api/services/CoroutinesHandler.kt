/*
 * Sets up a coroutine scope, launches sync work on it, and cancels that work.
 */
package com.seltalor.r1smobile.api.services

import kotlinx.coroutines.CoroutineScope

interface CoroutinesHandler {
  fun initScope()
  fun launch(block: suspend CoroutineScope.() -> Unit)
  fun cancelSync()
}
