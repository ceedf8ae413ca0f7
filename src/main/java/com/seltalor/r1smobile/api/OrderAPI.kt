package com.seltalor.r1smobile.api

/**
 * Reassigning this var changes the instance every later caller gets.
 */
var OrderAPI = OrderAPIImpl()
