package com.seltalor.r1smobile.utilities

/** One lazily created instance per class, for companion objects: `companion object : SingletonHolder<X>(::X)`. */
open class SingletonHolder<T>(private val creator: () -> T) {
    @Volatile
    private var instance: T? = null

    fun shared(): T = instance ?: synchronized(this) {
        instance ?: creator().also { instance = it }
    }
}
