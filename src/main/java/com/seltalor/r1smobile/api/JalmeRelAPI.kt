package com.seltalor.r1smobile.api

 /**
  * Shared top-level instance, declared var so it can be reassigned.
  */
 var JalmeRelAPI = JalmeRelAPIImpl()
