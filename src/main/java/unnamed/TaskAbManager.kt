package unnamed

/** Keeps the task A/B group the user info carries. */
object TaskAbManager {
    var taskAb: String? = null
        private set

    @JvmName("updateTaskAb")
    fun setTaskAb(ab: String?) {
        taskAb = ab
    }
}
