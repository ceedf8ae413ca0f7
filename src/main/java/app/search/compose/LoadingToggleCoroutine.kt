package app.search.compose

/**
 * Runs [AccountRecoveryViewModel.load] with a progress flag raised; kind 1 lowers its flag again afterwards.
 */
class LoadingToggleCoroutine(
    private val viewModel: AccountRecoveryViewModel,
    private val kind: Int,
) {
    /**
     * Kind 0 raises isLoading. Any other kind raises isRefreshing and lowers it once load returns.
     */
    suspend fun run() {
        if (kind == 0) {
            viewModel.isLoading.value = true
            viewModel.load()
        } else {
            viewModel.isRefreshing.value = true
            viewModel.load()
            viewModel.isRefreshing.value = false
        }
    }
}

/** The first load of the results list, with the loading flag raised (kind 0). */
suspend fun LoadingToggleCoroutine(viewModel: AccountRecoveryViewModel) = LoadingToggleCoroutine(viewModel, 0).run()
