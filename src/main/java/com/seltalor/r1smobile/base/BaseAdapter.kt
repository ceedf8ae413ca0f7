package com.seltalor.r1smobile.base

import app.list.adapters.BaseListAdapter

/** The list adapter base of the app, seen through the type of its items. */
@Suppress("UNUSED_TYPEALIAS_PARAMETER")
typealias BaseAdapter<T> = BaseListAdapter
