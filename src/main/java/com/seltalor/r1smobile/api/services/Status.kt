/*
 * The three states a sync service reports through its status.
 */
package com.seltalor.r1smobile.api.services

enum class Status {
    Syncing,
    LastSyncSucceeded,
    LastSyncFailed
}
