/*
 * Sorts an API error into either an unrecognized device or a plain failure.
 */
package login

import com.seltalor.r1smobile.model.ApiError

enum class ResponseStatus {
    DeviceNotRecognized,
    Failed;

    companion object {
        /**
         * The message match ignores case; a null error or message gives Failed.
         */
        fun of(error: ApiError?): ResponseStatus =
            if (error?.message.equals(DEVICE_NOT_RECOGNIZED, ignoreCase = true)) DeviceNotRecognized else Failed

        private const val DEVICE_NOT_RECOGNIZED = "device not recognized"
    }
}
