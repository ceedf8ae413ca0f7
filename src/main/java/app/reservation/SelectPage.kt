package app.reservation

import reservationtabs.PassTab

/**
 * SelectPage asks the screen to select the tab button of [page]
 */
data class SelectPage(val page: PassTab) :ItemEventJob
