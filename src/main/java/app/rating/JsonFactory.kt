package app.rating

import kotlinx.serialization.json.Json

/** The JSON format of the stored columns: unknown keys are skipped when a row is read back. */
fun createJson(): Json = Json { ignoreUnknownKeys = true }
