/*
 * Param names Any?, so any value, null included, may be passed as one.
 */
package com.seltalor.r1smobile.api.base

typealias Param = Any?
