/*
 * Root of the sealed endpoint hierarchy; each subtype gives a path, and requests default to GET.
 */
package com.seltalor.r1smobile.api.endpoint

import com.github.kittinunf.fuel.core.RequestFactory
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.getUtilApi

sealed class Endpoint : RequestFactory.PathStringConvertible {
    abstract override val path: String

    open val method: Method get() = Method.Get

    fun buildUrl(parameters: List<*>?): String {
        // Null parameters return the path unchanged.
        return parameters?.let { getUtilApi().parseURL(path, it) } ?: path
    }
}
