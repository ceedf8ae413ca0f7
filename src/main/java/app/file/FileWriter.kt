/*
 * Writes value to file unless the inherited scope's closed flag is set, in which case
 * IllegalStateException is thrown before any handle is requested.
 */
package app.file

import B2.f_2
import java.util.concurrent.atomic.AtomicBoolean
import ze.b_2
import ze.o_2
import ze.u_2
import ze.z_2

class FileWriter(fileSystem: o_2, file: z_2) :
    ShowRatesEvent(fileSystem, file) {

    suspend fun writeFile(value: Any?) {
        if ((scope.closed as AtomicBoolean).get()) {
            throw IllegalStateException("This scope has already been closed.")
        }

        fileSystem.l(file).use { handle ->
            b_2.c(u_2.a(handle)).use { bufferedSink ->
                f_2.c(value, bufferedSink)
                // The flush runs while both resources are still open; the nested use blocks then
                // close the sink first and the handle after it.
                handle.flush()
            }
        }
    }
}
