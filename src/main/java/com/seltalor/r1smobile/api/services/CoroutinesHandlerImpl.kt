/*
 * Runs suspend blocks on the Default dispatcher under one supervisor job, which cancelSync
 * cancels; launch builds that scope on its first call if initScope has not run.
 */
package com.seltalor.r1smobile.api.services

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class CoroutinesHandlerImpl : CoroutinesHandler {
    private lateinit var scope: CoroutineScope
    private var superVisor: CompletableJob? = null

    override fun cancelSync() {
        // Before initScope the job is null, so nothing happens, and an already cancelled job is
        // left as is.
        if (superVisor?.isCancelled != true) {
            superVisor?.cancel()
        }
    }

    override fun initScope() {
        // A supervisor job keeps one failing child from cancelling its siblings.
        superVisor = SupervisorJob()
        scope = CoroutineScope(Dispatchers.Default + superVisor!!)
    }

    override fun launch(block: suspend CoroutineScope.() -> Unit) {
        if (!::scope.isInitialized) initScope()
        scope.launch(block = block)
    }
}
