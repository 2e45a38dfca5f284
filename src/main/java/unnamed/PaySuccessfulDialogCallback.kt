package unnamed

/** Told when the pay-successful dialog closes. */
fun interface PaySuccessfulDialogCallback {
    fun close()
}
