/*
 * Runs one network call by mode: guest login for 0 and pass loading otherwise. It wraps that
 * call's flow in handleErrors with a matching PassErrorHandler and collects it with a
 * PassFlowCollector of the same mode. Any non-zero mode is passed on as 1. As a suspend function,
 * it must run inside a coroutine.
 */
package app.search

import com.seltalor.r1smobile.activities.pass.search.PassSearchActivity
import com.seltalor.r1smobile.api.accountAPI
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.parkPassAPI

typealias PassErrorHandler = PassSearchErrorHandler

// 0: guest login, otherwise loads the passes
class PassSearchLoader(
    val activity: PassSearchActivity,
    val mode: Int
) {

    suspend fun run() {
        when(mode){
            0 -> {
                handleErrors(
                    accountAPI.guestLogin(),
                    PassErrorHandler(activity, 0)
                ).collect(PassFlowCollector(activity, 0))
            }
            else -> {
                handleErrors(
                    parkPassAPI.getPasses(),
                    PassErrorHandler(activity, 1)
                ).collect(PassFlowCollector(activity, 1))
            }
        }
    }

}
