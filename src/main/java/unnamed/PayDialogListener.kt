package unnamed

/** A pay dialog: confirm pays, close gives up. */
interface PayDialogListener {
    fun onConfirm()
    fun close()
}
