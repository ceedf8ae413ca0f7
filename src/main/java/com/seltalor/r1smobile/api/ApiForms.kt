package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.getDefaultSerializer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.decodeFromString

/** Decodes each raw answer of the flow as [T]. */
inline fun <reified T> Flow<String>.fetch(): Flow<T> = map { getDefaultSerializer().decodeFromString<T>(it) }
