/*
 * Enumerates request kinds: the five HTTP verbs plus Upload.
 */
package com.seltalor.r1smobile.api.base

enum class Method {
    Get, Post, Put, Patch, Delete, Upload
}
