package unnamed

/** A dialog's close button. */
interface DialogCloseListener {
    fun close()
}
