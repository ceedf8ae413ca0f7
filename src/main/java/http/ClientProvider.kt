package http

import com.github.kittinunf.fuel.core.FuelManager
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response

typealias ResponseHandler = (Request, Response) -> Response

/** The app's HTTP client: Fuel's shared manager, which every request of the API layer goes through. */
object ClientProvider {
    private val client = Client()

    fun client(): Client = client

    class Client {
        /** Prefixed to every request path that is not a full URL. */
        var baseUrl: String?
            get() = FuelManager.instance.basePath
            set(value) {
                FuelManager.instance.basePath = value
            }

        val interceptors = Interceptors()
    }

    class Interceptors {
        /** Adds a response interceptor: it gets the next handler and returns the one to use. */
        fun add(interceptor: (ResponseHandler) -> ResponseHandler) {
            FuelManager.instance.addResponseInterceptor(interceptor)
        }
    }
}

/** The status of a response, the code that ApiError reads its failures from. */
val Response.error: Int
    get() = statusCode
