/*
 * Gives the whole app one Room database, built lazily the first time any accessor runs.
 */
package app.database

import androidx.room.Room
import com.seltalor.r1smobile.MyApplication
import com.seltalor.r1smobile.database.room.R1SDatabase

/** The one R1SDatabase of the app, opened on first use. */
object DatabaseProvider {
    @get:JvmName("databaseInstance")
    val database: R1SDatabase by lazy {
        // A schema change without a migration drops and rebuilds all tables, losing the stored
        // rows.
        Room.databaseBuilder(MyApplication.appContext, R1SDatabase::class.java, "r1s-database")
            .fallbackToDestructiveMigration(true)
            .build()
    }

    @JvmStatic
    fun getDatabase(): R1SDatabase = database

    @JvmStatic
    fun getDataBase(): R1SDatabase = database
}
