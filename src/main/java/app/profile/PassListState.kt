package app.profile

/**
 * The profile form: loading, refresh, save and photo-upload flags, the photo URL, the account's
 * fields and the errors shown, one per checked field plus a general one.
 */
data class PassListState(
    @JvmField val isLoading: Boolean,
    @JvmField val isRefreshing: Boolean,
    @JvmField val isSaving: Boolean,
    @JvmField val isUploading: Boolean,
    @JvmField val photoUrl: String?,
    @JvmField val firstName: String,
    @JvmField val lastName: String,
    @JvmField val email: String,
    @JvmField val cellPhone: String,
    @JvmField val country: String,
    @JvmField val address1: String,
    @JvmField val address2: String,
    @JvmField val city: String,
    @JvmField val state: String,
    @JvmField val zipCode: String,
    @JvmField val emergencyFirstName: String,
    @JvmField val emergencyLastName: String,
    @JvmField val emergencyPhone: String,
    @JvmField val error: String?,
    @JvmField val firstNameError: String?,
    @JvmField val lastNameError: String?,
    @JvmField val emailError: String?,
    @JvmField val phoneError: String?
)

/** The saved account was read back. */
object ProfileLoadedEvent

/** The new photo was uploaded. */
object UploadSucceededEvent

data class ShowErrorEvent(val message: String)
