package com.seltalor.r1smobile.api

/**
 * This is one shared instance. Because it is a var, a reassignment is seen by every later caller.
 */
var CommunicationsAPI = CommunicationsAPIImpl()
