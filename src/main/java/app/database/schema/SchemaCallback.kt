/*
 * Describes to Room one fixed SQLite schema of seven tables and keeps a live database in line with
 * it. createAllTables builds the tables, three indexes and a one-row room_master_table, and
 * dropAllTables removes the same seven tables. onValidateSchema rebuilds the expected shape of
 * each table in memory and compares it with what TableInfo.read finds on the connection. The
 * CREATE strings and the validation specs are two hand-kept copies of one schema, so any change to
 * a column, type, nullability or index has to be made in both. Every statement this class writes
 * out runs through the private SqliteUtils helper, and the database object is used only when a
 * connection opens.
 */
package app.database.schema

import androidx.room.RoomOpenDelegate.ValidationResult
import androidx.room.RoomOpenDelegate
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.execSQL
import androidx.room.util.TableInfo.Companion as TableInfoReader
import com.seltalor.r1smobile.database.room.R1SDatabase_Impl
import androidx.room.util.TableInfo.Column as ColumnSpec
import androidx.room.util.TableInfo.Index as IndexInfo
import androidx.room.util.TableInfo as TableSpec
import androidx.sqlite.SQLiteConnection
import java.util.LinkedHashMap
import java.util.LinkedHashSet

/** The SQL runner the statements below call. */
private object SqliteUtils {
    /**
     * The expression body passes the connection and SQL straight to the androidx.sqlite execSQL
     * extension. Nothing is caught here, so a failing statement throws out of createAllTables or
     * dropAllTables, and the statements after it in that method do not run.
     */
    fun executeSql(connection: SQLiteConnection, sql: String) = connection.execSQL(sql)
}

/**
 * The constructor hands RoomOpenDelegate the schema version 6 and two fixed strings. The first
 * string is the same literal that createAllTables writes into room_master_table, so the two copies
 * have to stay identical. The db reference is read only in onOpen.
 */
class SchemaCallback(val db: R1SDatabase_Impl) :
    RoomOpenDelegate(6, "426da67e418be396881f858ef26661ea", "83f2bb524a09a979480b6ab8af05f8d2") {
    /**
     * The body is empty, so nothing beyond the statements in createAllTables is added on this
     * hook.
     */
    override fun onCreate(connection: SQLiteConnection) {
    }

    override fun onOpen(connection: SQLiteConnection) {
        // This is the only place the db reference from the constructor is used. The connection
        // Room opened is passed on unchanged to initInvalidationTracker.
        db.initInvalidationTracker(connection)
    }

    override fun onPreMigrate(connection: SQLiteConnection) {
        return
    }

    /**
     * The migration hooks do nothing before a migration. After one, Room's full-text sync triggers
     * are dropped.
     */
    override fun onPostMigrate(connection: SQLiteConnection) {
        // dropFtsSyncTriggers takes only the connection, not any table list from this class. It is
        // called even though none of the seven CREATE statements here declares a full-text table.
        dropFtsSyncTriggers(connection)
    }

    /**
     * Drops the same seven tables that createAllTables creates, in the same order. IF EXISTS lets
     * the call succeed on a database where some or all of them are missing. SQLite removes a
     * table's indexes along with the table, so the three OrderReservations indexes need no
     * separate DROP INDEX. room_master_table is not dropped here, but createAllTables uses INSERT
     * OR REPLACE on it, so a drop followed by a create still leaves a single row with id 42.
     */
    override fun dropAllTables(connection: SQLiteConnection) {
        SqliteUtils.executeSql(connection, "DROP TABLE IF EXISTS `OrderReservations`")
        SqliteUtils.executeSql(connection, "DROP TABLE IF EXISTS `OrderLotteries`")
        SqliteUtils.executeSql(connection, "DROP TABLE IF EXISTS `RatingReviews`")
        SqliteUtils.executeSql(connection, "DROP TABLE IF EXISTS `ReservationPasses`")
        SqliteUtils.executeSql(connection, "DROP TABLE IF EXISTS `FacilityPasses`")
        SqliteUtils.executeSql(connection, "DROP TABLE IF EXISTS `PassFacilities`")
        SqliteUtils.executeSql(connection, "DROP TABLE IF EXISTS `WeldaNexEntity`")
    }

    /**
     * Every CREATE uses IF NOT EXISTS, so running this against a database that already holds a
     * table leaves that table, its rows and its columns as they are. A table with an outdated
     * shape is not altered here; onValidateSchema then finds it unequal to the expected spec. Each
     * table has a single TEXT primary key column declared NOT NULL. All other columns are nullable
     * except two in RatingReviews.
     */
    override fun createAllTables(connection: SQLiteConnection) {
        // OrderReservations is the only table with secondary indexes. Some column types differ
        // from same-named columns in OrderLotteries: reservationStart and createdDate are TEXT
        // here but INTEGER there, and total is REAL here but TEXT there. A column name therefore
        // does not imply the same type across tables.
        SqliteUtils.executeSql(connection, "CREATE TABLE IF NOT EXISTS `OrderReservations` (`reservationId` TEXT NOT NULL, `reservationNumber` TEXT, `accountId` TEXT, `orderDetailsJson` TEXT, `inventoryType` TEXT, `locationId` TEXT, `reservationStart` TEXT, `feeModel` TEXT, `status` TEXT, `orderId` TEXT, `createdDate` TEXT, `legacy` INTEGER, `quantity` INTEGER, `subtotal` TEXT, `tax` TEXT, `discount` TEXT, `total` REAL, `visible` INTEGER, `historyJson` TEXT, `displayLineItemsJson` TEXT, `cartLineItemsJson` TEXT, `updatedDate` INTEGER, `errorsJson` TEXT, `permitHolder` TEXT, `qrImageURL` TEXT, `type` TEXT, PRIMARY KEY(`reservationId`))")
        // Each index is named index_<table>_<column>, is non-unique and covers one column. The
        // same three names, columns and the ASC order are expected again in onValidateSchema, so
        // renaming or adding an index here without changing that set makes validation fail.
        SqliteUtils.executeSql(connection, "CREATE INDEX IF NOT EXISTS `index_OrderReservations_reservationId` ON `OrderReservations` (`reservationId`)")
        SqliteUtils.executeSql(connection, "CREATE INDEX IF NOT EXISTS `index_OrderReservations_accountId` ON `OrderReservations` (`accountId`)")
        SqliteUtils.executeSql(connection, "CREATE INDEX IF NOT EXISTS `index_OrderReservations_type` ON `OrderReservations` (`type`)")
        // OrderLotteries is keyed by id rather than reservationId. Here reservationId and
        // reservationNumber are plain nullable columns with no index, so a lookup by either of
        // them scans the table.
        SqliteUtils.executeSql(connection, "CREATE TABLE IF NOT EXISTS `OrderLotteries` (`id` TEXT NOT NULL, `accountId` TEXT, `applicationId` TEXT, `applicationPeriodEnd` INTEGER, `applicationPeriodStart` INTEGER, `deadlineToConfirm` INTEGER, `reservationId` TEXT, `reservationNumber` TEXT, `reservationStart` INTEGER, `resultsAvailable` INTEGER, `startDate` INTEGER, `status` TEXT, `canModify` INTEGER, `orderId` TEXT, `createdDate` INTEGER, `discount` TEXT, `total` TEXT, `displayLineItemsJson` TEXT, `lineItemsJson` TEXT, `inventoryType` TEXT, `locationId` TEXT, `lotteryName` TEXT, `legacy` INTEGER, `visible` INTEGER, `orderDetailsJson` TEXT, PRIMARY KEY(`id`))")
        // helpfulRating and helpfulVotesCount are the only NOT NULL columns in the schema outside
        // the primary keys. An insert that leaves either unset fails with a NOT NULL constraint
        // error, while the similar notHelpfulVotesCount stays nullable.
        SqliteUtils.executeSql(connection, "CREATE TABLE IF NOT EXISTS `RatingReviews` (`id` TEXT NOT NULL, `accountId` TEXT, `cellCoverageRatingsJson` TEXT, `createdAt` INTEGER, `firstName` TEXT, `helpfulRating` INTEGER NOT NULL, `helpfulVotesCount` INTEGER NOT NULL, `lastInitial` TEXT, `locationCompositeId` TEXT, `locationDescription` TEXT, `locationId` TEXT, `locationType` TEXT, `modifiedAt` INTEGER, `notHelpfulVotesCount` INTEGER, `rating` INTEGER, `ratingLocationCompositeId` TEXT, `reservationId` TEXT, `reservationInfoJson` TEXT, `review` TEXT, `status` TEXT, PRIMARY KEY(`id`))")
        // ReservationPasses mixes camelCase names with the snake_case invalidation_type and
        // googlepass_url. Each name has to be repeated as written in the ReservationPasses column
        // map in onValidateSchema.
        SqliteUtils.executeSql(connection, "CREATE TABLE IF NOT EXISTS `ReservationPasses` (`id` TEXT NOT NULL, `accountId` TEXT, `facilityId` TEXT, `assetId` TEXT, `passTypeId` TEXT, `orderId` TEXT, `reservationId` TEXT, `passInfoJson` TEXT, `validFrom` INTEGER, `validTo` INTEGER, `saleDate` INTEGER, `checksum` TEXT, `signature` TEXT, `downloadUrl` TEXT, `pkpassUrl` TEXT, `reservationNumber` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER, `legacy` INTEGER, `facilityJson` TEXT, `invalidation_type` TEXT, `type` TEXT, `googlepass_url` TEXT, PRIMARY KEY(`id`))")
        SqliteUtils.executeSql(connection, "CREATE TABLE IF NOT EXISTS `FacilityPasses` (`id` TEXT NOT NULL, `assetId` TEXT, `name` TEXT, `agency` TEXT, `state` TEXT, `entrancesJson` TEXT, `numberOfPasses` INTEGER, `facilityType` TEXT, `legacyCode` TEXT, `parentAssetId` TEXT, `acceptsBelbenorPasses` INTEGER, `activeOn` INTEGER, `blackoutPeriodsJson` TEXT, `free_daysJson` TEXT, `contentsJson` TEXT, `hideScanAndPayBannerForMixedPasses` INTEGER, `type` TEXT, `accountId` TEXT, PRIMARY KEY(`id`))")
        // Like every identifier here, `key` is quoted with backticks, which keeps SQLite from
        // reading it as a keyword.
        SqliteUtils.executeSql(connection, "CREATE TABLE IF NOT EXISTS `PassFacilities` (`id` TEXT NOT NULL, `accountId` TEXT, `key` TEXT, `facilityPassJson` TEXT, PRIMARY KEY(`id`))")
        // WeldaNexEntity is keyed by passId and is the widest table. Its JSON-holding columns end
        // in upper-case JSON, such as addressJSON and imagesJSON, unlike the Json suffix used in
        // the other tables, and the validation map repeats that spelling.
        SqliteUtils.executeSql(connection, "CREATE TABLE IF NOT EXISTS `WeldaNexEntity` (`passId` TEXT NOT NULL, `accountId` TEXT, `addressJSON` TEXT, `assetId` TEXT, `googlePassUrl` TEXT, `buyerFirstName` TEXT, `buyerLastName` TEXT, `createdAt` INTEGER, `displayPricesJSON` TEXT, `documents` TEXT, `email` TEXT, `expires` INTEGER, `expiryDate` INTEGER, `facilityId` TEXT, `fieldSalesWithPhysicalPass` INTEGER, `firstName` TEXT, `fromPhysicalPass` INTEGER, `internalAccountId` TEXT, `isGuest` INTEGER, `issueDate` INTEGER, `lastName` TEXT, `orderId` TEXT, `orderTime` TEXT, `passSerialNumber` TEXT, `passType` TEXT, `phoneNumber` TEXT, `physicalPassOnly` INTEGER, `productName` TEXT, `proxyForJSON` TEXT, `qrString` TEXT, `reservationNumber` TEXT, `sendPhysicalPass` INTEGER, `status` TEXT, `updatedAt` INTEGER, `zipCode` TEXT, `checksum` TEXT, `imagesJSON` TEXT, `origin` TEXT, PRIMARY KEY(`passId`))")
        // room_master_table is created after the entity tables. It has an INTEGER primary key id
        // and a nullable identity_hash text column.
        SqliteUtils.executeSql(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on fixed id 42 means repeated runs replace the one row instead of
        // failing on the primary key. The stored literal equals the second RoomOpenDelegate
        // constructor argument, so changing one without the other leaves the stored value and the
        // delegate disagreeing.
        SqliteUtils.executeSql(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '426da67e418be396881f858ef26661ea')")
    }

    /**
     * For each table in turn, this builds a TableSpec from a LinkedHashMap of expected columns, an
     * empty foreign-key set and a set of expected indexes. It then reads the actual table through
     * TableInfoReader.read and compares the two with !=. The first mismatch returns a failed
     * ValidationResult at once, so tables after it are not checked and only that table appears in
     * the message. If all seven tables match, a successful result with a null message is returned.
     * The checks run in the same order as the CREATE statements.
     */
    override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsOrderReservations = LinkedHashMap<String, ColumnSpec>()
        // ColumnSpec arguments are name, declared type, not-null flag, primary key position,
        // default value and origin. The key column is ("TEXT", true, 1), which matches
        // `reservationId` TEXT NOT NULL with PRIMARY KEY(`reservationId`). A plain nullable column
        // such as reservationNumber is ("TEXT", false, 0). No column has a default, so every fifth
        // argument is null.
        _columnsOrderReservations.put("reservationId", ColumnSpec("reservationId", "TEXT", true, 1, null, 1))
        _columnsOrderReservations.put("reservationNumber", ColumnSpec("reservationNumber", "TEXT", false, 0, null, 1))
        _columnsOrderReservations.put("accountId", ColumnSpec("accountId", "TEXT", false, 0, null, 1))
        _columnsOrderReservations.put("orderDetailsJson", ColumnSpec("orderDetailsJson", "TEXT", false, 0, null, 1))
        _columnsOrderReservations.put("inventoryType", ColumnSpec("inventoryType", "TEXT", false, 0, null, 1))
        _columnsOrderReservations.put("locationId", ColumnSpec("locationId", "TEXT", false, 0, null, 1))
        _columnsOrderReservations.put("reservationStart", ColumnSpec("reservationStart", "TEXT", false, 0, null, 1))
        _columnsOrderReservations.put("feeModel", ColumnSpec("feeModel", "TEXT", false, 0, null, 1))
        _columnsOrderReservations.put("status", ColumnSpec("status", "TEXT", false, 0, null, 1))
        _columnsOrderReservations.put("orderId", ColumnSpec("orderId", "TEXT", false, 0, null, 1))
        _columnsOrderReservations.put("createdDate", ColumnSpec("createdDate", "TEXT", false, 0, null, 1))
        _columnsOrderReservations.put("legacy", ColumnSpec("legacy", "INTEGER", false, 0, null, 1))
        _columnsOrderReservations.put("quantity", ColumnSpec("quantity", "INTEGER", false, 0, null, 1))
        _columnsOrderReservations.put("subtotal", ColumnSpec("subtotal", "TEXT", false, 0, null, 1))
        _columnsOrderReservations.put("tax", ColumnSpec("tax", "TEXT", false, 0, null, 1))
        _columnsOrderReservations.put("discount", ColumnSpec("discount", "TEXT", false, 0, null, 1))
        // REAL matches the declared type of total in the OrderReservations CREATE statement, while
        // the same column name in OrderLotteries is checked as TEXT.
        _columnsOrderReservations.put("total", ColumnSpec("total", "REAL", false, 0, null, 1))
        _columnsOrderReservations.put("visible", ColumnSpec("visible", "INTEGER", false, 0, null, 1))
        _columnsOrderReservations.put("historyJson", ColumnSpec("historyJson", "TEXT", false, 0, null, 1))
        _columnsOrderReservations.put("displayLineItemsJson", ColumnSpec("displayLineItemsJson", "TEXT", false, 0, null, 1))
        _columnsOrderReservations.put("cartLineItemsJson", ColumnSpec("cartLineItemsJson", "TEXT", false, 0, null, 1))
        _columnsOrderReservations.put("updatedDate", ColumnSpec("updatedDate", "INTEGER", false, 0, null, 1))
        _columnsOrderReservations.put("errorsJson", ColumnSpec("errorsJson", "TEXT", false, 0, null, 1))
        _columnsOrderReservations.put("permitHolder", ColumnSpec("permitHolder", "TEXT", false, 0, null, 1))
        _columnsOrderReservations.put("qrImageURL", ColumnSpec("qrImageURL", "TEXT", false, 0, null, 1))
        _columnsOrderReservations.put("type", ColumnSpec("type", "TEXT", false, 0, null, 1))
        // none of these tables declares foreign keys, so the sets stay empty
        val _foreignKeysOrderReservations = LinkedHashSet<Nothing>()
        val _indicesOrderReservations = LinkedHashSet<IndexInfo>()
        // IndexInfo takes a name, a unique flag, a column list and a sort-order list. The values
        // false and ASC match a plain CREATE INDEX on one column with no order keyword. The set
        // lists all three indexes from createAllTables, so an index that is renamed, dropped or
        // added on only one side makes the tables unequal.
        _indicesOrderReservations.add(IndexInfo("index_OrderReservations_reservationId", false, listOf("reservationId"), listOf("ASC")))
        _indicesOrderReservations.add(IndexInfo("index_OrderReservations_accountId", false, listOf("accountId"), listOf("ASC")))
        _indicesOrderReservations.add(IndexInfo("index_OrderReservations_type", false, listOf("type"), listOf("ASC")))
        // The expected description bundles the table name, the column map, the empty foreign-key
        // set and the index set. Equality with the table read from disk depends on all of these.
        val _infoOrderReservations = TableSpec("OrderReservations", _columnsOrderReservations, _foreignKeysOrderReservations, _indicesOrderReservations)
        // The table is read from the connection passed in, so the comparison reflects the database
        // as it is at this point of opening, after any migration has run.
        val _existingOrderReservations = TableInfoReader.read(connection, "OrderReservations")
        // A mismatch in any column's type, nullability or primary key position, or in the index
        // set, ends validation here.
        if (_infoOrderReservations != _existingOrderReservations) {
            // The message names the table and its entity class, then prints the expected and found
            // descriptions on separate lines so both shapes can be compared when validation fails.
            return ValidationResult(false, "OrderReservations(com.seltalor.r1smobile.database.room.entities.OrderReservationEntity).\n Expected:\n$_infoOrderReservations\n Found:\n$_existingOrderReservations")
        }
        val _columnsOrderLotteries = LinkedHashMap<String, ColumnSpec>()
        // Same pattern for OrderLotteries, keyed by id. Unlike OrderReservations, its time-like
        // columns such as applicationPeriodEnd and reservationStart are checked as INTEGER.
        _columnsOrderLotteries.put("id", ColumnSpec("id", "TEXT", true, 1, null, 1))
        _columnsOrderLotteries.put("accountId", ColumnSpec("accountId", "TEXT", false, 0, null, 1))
        _columnsOrderLotteries.put("applicationId", ColumnSpec("applicationId", "TEXT", false, 0, null, 1))
        _columnsOrderLotteries.put("applicationPeriodEnd", ColumnSpec("applicationPeriodEnd", "INTEGER", false, 0, null, 1))
        _columnsOrderLotteries.put("applicationPeriodStart", ColumnSpec("applicationPeriodStart", "INTEGER", false, 0, null, 1))
        _columnsOrderLotteries.put("deadlineToConfirm", ColumnSpec("deadlineToConfirm", "INTEGER", false, 0, null, 1))
        _columnsOrderLotteries.put("reservationId", ColumnSpec("reservationId", "TEXT", false, 0, null, 1))
        _columnsOrderLotteries.put("reservationNumber", ColumnSpec("reservationNumber", "TEXT", false, 0, null, 1))
        _columnsOrderLotteries.put("reservationStart", ColumnSpec("reservationStart", "INTEGER", false, 0, null, 1))
        _columnsOrderLotteries.put("resultsAvailable", ColumnSpec("resultsAvailable", "INTEGER", false, 0, null, 1))
        _columnsOrderLotteries.put("startDate", ColumnSpec("startDate", "INTEGER", false, 0, null, 1))
        _columnsOrderLotteries.put("status", ColumnSpec("status", "TEXT", false, 0, null, 1))
        _columnsOrderLotteries.put("canModify", ColumnSpec("canModify", "INTEGER", false, 0, null, 1))
        _columnsOrderLotteries.put("orderId", ColumnSpec("orderId", "TEXT", false, 0, null, 1))
        _columnsOrderLotteries.put("createdDate", ColumnSpec("createdDate", "INTEGER", false, 0, null, 1))
        _columnsOrderLotteries.put("discount", ColumnSpec("discount", "TEXT", false, 0, null, 1))
        _columnsOrderLotteries.put("total", ColumnSpec("total", "TEXT", false, 0, null, 1))
        _columnsOrderLotteries.put("displayLineItemsJson", ColumnSpec("displayLineItemsJson", "TEXT", false, 0, null, 1))
        _columnsOrderLotteries.put("lineItemsJson", ColumnSpec("lineItemsJson", "TEXT", false, 0, null, 1))
        _columnsOrderLotteries.put("inventoryType", ColumnSpec("inventoryType", "TEXT", false, 0, null, 1))
        _columnsOrderLotteries.put("locationId", ColumnSpec("locationId", "TEXT", false, 0, null, 1))
        _columnsOrderLotteries.put("lotteryName", ColumnSpec("lotteryName", "TEXT", false, 0, null, 1))
        _columnsOrderLotteries.put("legacy", ColumnSpec("legacy", "INTEGER", false, 0, null, 1))
        _columnsOrderLotteries.put("visible", ColumnSpec("visible", "INTEGER", false, 0, null, 1))
        _columnsOrderLotteries.put("orderDetailsJson", ColumnSpec("orderDetailsJson", "TEXT", false, 0, null, 1))
        val _foreignKeysOrderLotteries = LinkedHashSet<Nothing>()
        // createAllTables issues no CREATE INDEX for OrderLotteries, so an empty set is expected.
        // Adding an index there requires adding a matching IndexInfo here.
        val _indicesOrderLotteries = LinkedHashSet<IndexInfo>()
        val _infoOrderLotteries = TableSpec("OrderLotteries", _columnsOrderLotteries, _foreignKeysOrderLotteries, _indicesOrderLotteries)
        val _existingOrderLotteries = TableInfoReader.read(connection, "OrderLotteries")
        if (_infoOrderLotteries != _existingOrderLotteries) {
            return ValidationResult(false, "OrderLotteries(com.seltalor.r1smobile.database.room.entities.OrderLotteryEntity).\n Expected:\n$_infoOrderLotteries\n Found:\n$_existingOrderLotteries")
        }
        val _columnsRatingReviews = LinkedHashMap<String, ColumnSpec>()
        _columnsRatingReviews.put("id", ColumnSpec("id", "TEXT", true, 1, null, 1))
        _columnsRatingReviews.put("accountId", ColumnSpec("accountId", "TEXT", false, 0, null, 1))
        _columnsRatingReviews.put("cellCoverageRatingsJson", ColumnSpec("cellCoverageRatingsJson", "TEXT", false, 0, null, 1))
        _columnsRatingReviews.put("createdAt", ColumnSpec("createdAt", "INTEGER", false, 0, null, 1))
        _columnsRatingReviews.put("firstName", ColumnSpec("firstName", "TEXT", false, 0, null, 1))
        // The not-null flag is true while the primary key position stays 0. This matches
        // `helpfulRating` INTEGER NOT NULL outside the PRIMARY KEY clause, and the same holds for
        // helpfulVotesCount on the next line.
        _columnsRatingReviews.put("helpfulRating", ColumnSpec("helpfulRating", "INTEGER", true, 0, null, 1))
        _columnsRatingReviews.put("helpfulVotesCount", ColumnSpec("helpfulVotesCount", "INTEGER", true, 0, null, 1))
        _columnsRatingReviews.put("lastInitial", ColumnSpec("lastInitial", "TEXT", false, 0, null, 1))
        _columnsRatingReviews.put("locationCompositeId", ColumnSpec("locationCompositeId", "TEXT", false, 0, null, 1))
        _columnsRatingReviews.put("locationDescription", ColumnSpec("locationDescription", "TEXT", false, 0, null, 1))
        _columnsRatingReviews.put("locationId", ColumnSpec("locationId", "TEXT", false, 0, null, 1))
        _columnsRatingReviews.put("locationType", ColumnSpec("locationType", "TEXT", false, 0, null, 1))
        _columnsRatingReviews.put("modifiedAt", ColumnSpec("modifiedAt", "INTEGER", false, 0, null, 1))
        // notHelpfulVotesCount is nullable in the CREATE statement, so its flag is false even
        // though the two vote columns above it are not.
        _columnsRatingReviews.put("notHelpfulVotesCount", ColumnSpec("notHelpfulVotesCount", "INTEGER", false, 0, null, 1))
        _columnsRatingReviews.put("rating", ColumnSpec("rating", "INTEGER", false, 0, null, 1))
        _columnsRatingReviews.put("ratingLocationCompositeId", ColumnSpec("ratingLocationCompositeId", "TEXT", false, 0, null, 1))
        _columnsRatingReviews.put("reservationId", ColumnSpec("reservationId", "TEXT", false, 0, null, 1))
        _columnsRatingReviews.put("reservationInfoJson", ColumnSpec("reservationInfoJson", "TEXT", false, 0, null, 1))
        _columnsRatingReviews.put("review", ColumnSpec("review", "TEXT", false, 0, null, 1))
        _columnsRatingReviews.put("status", ColumnSpec("status", "TEXT", false, 0, null, 1))
        val _foreignKeysRatingReviews = LinkedHashSet<Nothing>()
        val _indicesRatingReviews = LinkedHashSet<IndexInfo>()
        val _infoRatingReviews = TableSpec("RatingReviews", _columnsRatingReviews, _foreignKeysRatingReviews, _indicesRatingReviews)
        val _existingRatingReviews = TableInfoReader.read(connection, "RatingReviews")
        if (_infoRatingReviews != _existingRatingReviews) {
            return ValidationResult(false, "RatingReviews(com.seltalor.r1smobile.database.room.entities.RatingReviewEntity).\n Expected:\n$_infoRatingReviews\n Found:\n$_existingRatingReviews")
        }
        val _columnsReservationPasses = LinkedHashMap<String, ColumnSpec>()
        _columnsReservationPasses.put("id", ColumnSpec("id", "TEXT", true, 1, null, 1))
        _columnsReservationPasses.put("accountId", ColumnSpec("accountId", "TEXT", false, 0, null, 1))
        _columnsReservationPasses.put("facilityId", ColumnSpec("facilityId", "TEXT", false, 0, null, 1))
        _columnsReservationPasses.put("assetId", ColumnSpec("assetId", "TEXT", false, 0, null, 1))
        _columnsReservationPasses.put("passTypeId", ColumnSpec("passTypeId", "TEXT", false, 0, null, 1))
        _columnsReservationPasses.put("orderId", ColumnSpec("orderId", "TEXT", false, 0, null, 1))
        _columnsReservationPasses.put("reservationId", ColumnSpec("reservationId", "TEXT", false, 0, null, 1))
        _columnsReservationPasses.put("passInfoJson", ColumnSpec("passInfoJson", "TEXT", false, 0, null, 1))
        _columnsReservationPasses.put("validFrom", ColumnSpec("validFrom", "INTEGER", false, 0, null, 1))
        _columnsReservationPasses.put("validTo", ColumnSpec("validTo", "INTEGER", false, 0, null, 1))
        _columnsReservationPasses.put("saleDate", ColumnSpec("saleDate", "INTEGER", false, 0, null, 1))
        _columnsReservationPasses.put("checksum", ColumnSpec("checksum", "TEXT", false, 0, null, 1))
        _columnsReservationPasses.put("signature", ColumnSpec("signature", "TEXT", false, 0, null, 1))
        _columnsReservationPasses.put("downloadUrl", ColumnSpec("downloadUrl", "TEXT", false, 0, null, 1))
        _columnsReservationPasses.put("pkpassUrl", ColumnSpec("pkpassUrl", "TEXT", false, 0, null, 1))
        _columnsReservationPasses.put("reservationNumber", ColumnSpec("reservationNumber", "TEXT", false, 0, null, 1))
        _columnsReservationPasses.put("createdAt", ColumnSpec("createdAt", "INTEGER", false, 0, null, 1))
        _columnsReservationPasses.put("updatedAt", ColumnSpec("updatedAt", "INTEGER", false, 0, null, 1))
        _columnsReservationPasses.put("legacy", ColumnSpec("legacy", "INTEGER", false, 0, null, 1))
        _columnsReservationPasses.put("facilityJson", ColumnSpec("facilityJson", "TEXT", false, 0, null, 1))
        // The snake_case spelling follows the CREATE statement for ReservationPasses, as does
        // googlepass_url two lines below.
        _columnsReservationPasses.put("invalidation_type", ColumnSpec("invalidation_type", "TEXT", false, 0, null, 1))
        _columnsReservationPasses.put("type", ColumnSpec("type", "TEXT", false, 0, null, 1))
        _columnsReservationPasses.put("googlepass_url", ColumnSpec("googlepass_url", "TEXT", false, 0, null, 1))
        val _foreignKeysReservationPasses = LinkedHashSet<Nothing>()
        val _indicesReservationPasses = LinkedHashSet<IndexInfo>()
        val _infoReservationPasses = TableSpec("ReservationPasses", _columnsReservationPasses, _foreignKeysReservationPasses, _indicesReservationPasses)
        val _existingReservationPasses = TableInfoReader.read(connection, "ReservationPasses")
        if (_infoReservationPasses != _existingReservationPasses) {
            return ValidationResult(false, "ReservationPasses(com.seltalor.r1smobile.database.room.entities.ReservationPassEntity).\n Expected:\n$_infoReservationPasses\n Found:\n$_existingReservationPasses")
        }
        val _columnsFacilityPasses = LinkedHashMap<String, ColumnSpec>()
        _columnsFacilityPasses.put("id", ColumnSpec("id", "TEXT", true, 1, null, 1))
        _columnsFacilityPasses.put("assetId", ColumnSpec("assetId", "TEXT", false, 0, null, 1))
        _columnsFacilityPasses.put("name", ColumnSpec("name", "TEXT", false, 0, null, 1))
        _columnsFacilityPasses.put("agency", ColumnSpec("agency", "TEXT", false, 0, null, 1))
        _columnsFacilityPasses.put("state", ColumnSpec("state", "TEXT", false, 0, null, 1))
        _columnsFacilityPasses.put("entrancesJson", ColumnSpec("entrancesJson", "TEXT", false, 0, null, 1))
        _columnsFacilityPasses.put("numberOfPasses", ColumnSpec("numberOfPasses", "INTEGER", false, 0, null, 1))
        _columnsFacilityPasses.put("facilityType", ColumnSpec("facilityType", "TEXT", false, 0, null, 1))
        _columnsFacilityPasses.put("legacyCode", ColumnSpec("legacyCode", "TEXT", false, 0, null, 1))
        _columnsFacilityPasses.put("parentAssetId", ColumnSpec("parentAssetId", "TEXT", false, 0, null, 1))
        _columnsFacilityPasses.put("acceptsBelbenorPasses", ColumnSpec("acceptsBelbenorPasses", "INTEGER", false, 0, null, 1))
        _columnsFacilityPasses.put("activeOn", ColumnSpec("activeOn", "INTEGER", false, 0, null, 1))
        _columnsFacilityPasses.put("blackoutPeriodsJson", ColumnSpec("blackoutPeriodsJson", "TEXT", false, 0, null, 1))
        // free_daysJson mixes an underscore with the Json suffix. It is repeated here exactly as
        // created.
        _columnsFacilityPasses.put("free_daysJson", ColumnSpec("free_daysJson", "TEXT", false, 0, null, 1))
        _columnsFacilityPasses.put("contentsJson", ColumnSpec("contentsJson", "TEXT", false, 0, null, 1))
        _columnsFacilityPasses.put("hideScanAndPayBannerForMixedPasses", ColumnSpec("hideScanAndPayBannerForMixedPasses", "INTEGER", false, 0, null, 1))
        _columnsFacilityPasses.put("type", ColumnSpec("type", "TEXT", false, 0, null, 1))
        _columnsFacilityPasses.put("accountId", ColumnSpec("accountId", "TEXT", false, 0, null, 1))
        val _foreignKeysFacilityPasses = LinkedHashSet<Nothing>()
        val _indicesFacilityPasses = LinkedHashSet<IndexInfo>()
        val _infoFacilityPasses = TableSpec("FacilityPasses", _columnsFacilityPasses, _foreignKeysFacilityPasses, _indicesFacilityPasses)
        val _existingFacilityPasses = TableInfoReader.read(connection, "FacilityPasses")
        if (_infoFacilityPasses != _existingFacilityPasses) {
            return ValidationResult(false, "FacilityPasses(com.seltalor.r1smobile.database.room.entities.FacilityPassEntity).\n Expected:\n$_infoFacilityPasses\n Found:\n$_existingFacilityPasses")
        }
        val _columnsPassFacilities = LinkedHashMap<String, ColumnSpec>()
        _columnsPassFacilities.put("id", ColumnSpec("id", "TEXT", true, 1, null, 1))
        _columnsPassFacilities.put("accountId", ColumnSpec("accountId", "TEXT", false, 0, null, 1))
        // The column is declared as key without backticks inside the string, because the map key
        // and ColumnSpec name are plain names rather than SQL.
        _columnsPassFacilities.put("key", ColumnSpec("key", "TEXT", false, 0, null, 1))
        _columnsPassFacilities.put("facilityPassJson", ColumnSpec("facilityPassJson", "TEXT", false, 0, null, 1))
        val _foreignKeysPassFacilities = LinkedHashSet<Nothing>()
        val _indicesPassFacilities = LinkedHashSet<IndexInfo>()
        val _infoPassFacilities = TableSpec("PassFacilities", _columnsPassFacilities, _foreignKeysPassFacilities, _indicesPassFacilities)
        val _existingPassFacilities = TableInfoReader.read(connection, "PassFacilities")
        if (_infoPassFacilities != _existingPassFacilities) {
            return ValidationResult(false, "PassFacilities(com.seltalor.r1smobile.database.room.entities.PassFacilitiesEntity).\n Expected:\n$_infoPassFacilities\n Found:\n$_existingPassFacilities")
        }
        val _columnsWeldaNexEntity = LinkedHashMap<String, ColumnSpec>()
        // WeldaNexEntity is the one table whose primary key column is passId. Its spec carries the
        // same ("TEXT", true, 1) triple as the id columns above.
        _columnsWeldaNexEntity.put("passId", ColumnSpec("passId", "TEXT", true, 1, null, 1))
        _columnsWeldaNexEntity.put("accountId", ColumnSpec("accountId", "TEXT", false, 0, null, 1))
        _columnsWeldaNexEntity.put("addressJSON", ColumnSpec("addressJSON", "TEXT", false, 0, null, 1))
        _columnsWeldaNexEntity.put("assetId", ColumnSpec("assetId", "TEXT", false, 0, null, 1))
        _columnsWeldaNexEntity.put("googlePassUrl", ColumnSpec("googlePassUrl", "TEXT", false, 0, null, 1))
        _columnsWeldaNexEntity.put("buyerFirstName", ColumnSpec("buyerFirstName", "TEXT", false, 0, null, 1))
        _columnsWeldaNexEntity.put("buyerLastName", ColumnSpec("buyerLastName", "TEXT", false, 0, null, 1))
        _columnsWeldaNexEntity.put("createdAt", ColumnSpec("createdAt", "INTEGER", false, 0, null, 1))
        _columnsWeldaNexEntity.put("displayPricesJSON", ColumnSpec("displayPricesJSON", "TEXT", false, 0, null, 1))
        _columnsWeldaNexEntity.put("documents", ColumnSpec("documents", "TEXT", false, 0, null, 1))
        _columnsWeldaNexEntity.put("email", ColumnSpec("email", "TEXT", false, 0, null, 1))
        _columnsWeldaNexEntity.put("expires", ColumnSpec("expires", "INTEGER", false, 0, null, 1))
        _columnsWeldaNexEntity.put("expiryDate", ColumnSpec("expiryDate", "INTEGER", false, 0, null, 1))
        _columnsWeldaNexEntity.put("facilityId", ColumnSpec("facilityId", "TEXT", false, 0, null, 1))
        _columnsWeldaNexEntity.put("fieldSalesWithPhysicalPass", ColumnSpec("fieldSalesWithPhysicalPass", "INTEGER", false, 0, null, 1))
        _columnsWeldaNexEntity.put("firstName", ColumnSpec("firstName", "TEXT", false, 0, null, 1))
        _columnsWeldaNexEntity.put("fromPhysicalPass", ColumnSpec("fromPhysicalPass", "INTEGER", false, 0, null, 1))
        _columnsWeldaNexEntity.put("internalAccountId", ColumnSpec("internalAccountId", "TEXT", false, 0, null, 1))
        _columnsWeldaNexEntity.put("isGuest", ColumnSpec("isGuest", "INTEGER", false, 0, null, 1))
        _columnsWeldaNexEntity.put("issueDate", ColumnSpec("issueDate", "INTEGER", false, 0, null, 1))
        _columnsWeldaNexEntity.put("lastName", ColumnSpec("lastName", "TEXT", false, 0, null, 1))
        _columnsWeldaNexEntity.put("orderId", ColumnSpec("orderId", "TEXT", false, 0, null, 1))
        _columnsWeldaNexEntity.put("orderTime", ColumnSpec("orderTime", "TEXT", false, 0, null, 1))
        _columnsWeldaNexEntity.put("passSerialNumber", ColumnSpec("passSerialNumber", "TEXT", false, 0, null, 1))
        _columnsWeldaNexEntity.put("passType", ColumnSpec("passType", "TEXT", false, 0, null, 1))
        _columnsWeldaNexEntity.put("phoneNumber", ColumnSpec("phoneNumber", "TEXT", false, 0, null, 1))
        _columnsWeldaNexEntity.put("physicalPassOnly", ColumnSpec("physicalPassOnly", "INTEGER", false, 0, null, 1))
        _columnsWeldaNexEntity.put("productName", ColumnSpec("productName", "TEXT", false, 0, null, 1))
        _columnsWeldaNexEntity.put("proxyForJSON", ColumnSpec("proxyForJSON", "TEXT", false, 0, null, 1))
        _columnsWeldaNexEntity.put("qrString", ColumnSpec("qrString", "TEXT", false, 0, null, 1))
        _columnsWeldaNexEntity.put("reservationNumber", ColumnSpec("reservationNumber", "TEXT", false, 0, null, 1))
        _columnsWeldaNexEntity.put("sendPhysicalPass", ColumnSpec("sendPhysicalPass", "INTEGER", false, 0, null, 1))
        _columnsWeldaNexEntity.put("status", ColumnSpec("status", "TEXT", false, 0, null, 1))
        _columnsWeldaNexEntity.put("updatedAt", ColumnSpec("updatedAt", "INTEGER", false, 0, null, 1))
        _columnsWeldaNexEntity.put("zipCode", ColumnSpec("zipCode", "TEXT", false, 0, null, 1))
        _columnsWeldaNexEntity.put("checksum", ColumnSpec("checksum", "TEXT", false, 0, null, 1))
        _columnsWeldaNexEntity.put("imagesJSON", ColumnSpec("imagesJSON", "TEXT", false, 0, null, 1))
        _columnsWeldaNexEntity.put("origin", ColumnSpec("origin", "TEXT", false, 0, null, 1))
        val _foreignKeysWeldaNexEntity = LinkedHashSet<Nothing>()
        val _indicesWeldaNexEntity = LinkedHashSet<IndexInfo>()
        val _infoWeldaNexEntity = TableSpec("WeldaNexEntity", _columnsWeldaNexEntity, _foreignKeysWeldaNexEntity, _indicesWeldaNexEntity)
        val _existingWeldaNexEntity = TableInfoReader.read(connection, "WeldaNexEntity")
        if (_infoWeldaNexEntity != _existingWeldaNexEntity) {
            return ValidationResult(false, "WeldaNexEntity(com.seltalor.r1smobile.database.room.entities.WeldaNexEntity).\n Expected:\n$_infoWeldaNexEntity\n Found:\n$_existingWeldaNexEntity")
        }
        // This is reached only when all seven tables equal their expected specs, so a null message
        // goes with the success flag.
        return ValidationResult(true, null)
    }
}
