/*
 * Lists payment states as lowercase constants; complete and completed are distinct values.
 */
package com.seltalor.r1smobile.api

enum class Status {
    complete,
    completed,
    pending
}
