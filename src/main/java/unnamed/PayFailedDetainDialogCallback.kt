package unnamed

/**
 * The answer of the pay-failed retention dialog: 1 when the user opens the offer again, 0 when the dialog is closed.
 */
fun interface PayFailedDetainDialogCallback {
    fun onResult(result: Int)

    fun onOpen() = onResult(1)

    fun close() = onResult(0)
}
