/*
 * Names the checks hasError runs, each needing its own view type.
 */
package com.seltalor.r1smobile.utilities

enum class ValidationType {
    IS_NOT_EMPTY,
    HAS_VALID_EMAIL,
    IS_CHECKED,
    NO_FIRST_SELECTED
}
