package com.seltalor.r1smobile.api

/**
 * A single shared instance that uses the "FileApi" cache. downloadPDF fetches through this
 * instance.
 */
val FileAPI = FileAPIImpl()
