/*
 * An abstract Task whose execute override only delegates to the inherited implementation.
 */
package unnamed

public abstract class ExecutableTask : Task {
    public override fun execute(): Unit = super.execute()
}
