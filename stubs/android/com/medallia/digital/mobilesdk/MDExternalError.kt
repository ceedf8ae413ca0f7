/* Stand-in for the Medallia Digital SDK: why a call failed. */
package com.medallia.digital.mobilesdk

class MDExternalError(val message: String)
