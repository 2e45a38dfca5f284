/*
 * Runs FileUtils3's overwrite and then its append on one external path with the Robolectric
 * application as context, requiring both to return true; nothing reads the file back.
 */
package unnamed

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FileUtils3Test {

    @Test
    fun writingExternalTextReportsSuccess() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(FileUtils3.overwriteExternalText(app, "/notes/a.txt", "hello"))
        assertTrue(FileUtils3.appendExternalText(app, "/notes/a.txt", "world", "\n"))
    }
}
