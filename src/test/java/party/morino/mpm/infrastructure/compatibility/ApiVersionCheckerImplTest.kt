/*
 * Checks the api-version comparison against a 1.21.4 server, using jars that hold only a
 * plugin.yml.
 */
package party.morino.mpm.infrastructure.compatibility

import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import party.morino.mpm.writePluginJar
import java.io.File

class ApiVersionCheckerImplTest {
    @TempDir
    lateinit var folder: File

    /**
     * Each call overwrites p.jar in the temp folder.
     */
    private fun check(pluginYml: String) =
        ApiVersionCheckerImpl().check(File(folder, "p.jar").also { writePluginJar(it, pluginYml) }, "1.21.4-R0.1-SNAPSHOT")

    @Test
    fun `a jar is refused only when its api-version is newer than the server's major minor`() {
        assertTrue(check("name: P\napi-version: '1.20'\n").isRight())
        // 1.21.9 still passes because the patch number is ignored, while 2.0 gives 2000 and is
        // refused.
        assertTrue(check("name: P\napi-version: 1.21.9\n").isRight())
        assertTrue(check("name: P\n").isRight())
        assertTrue(check("name: P\napi-version: \"1.22\"\n").isLeft())
        assertTrue(check("name: P\napi-version: 2.0\n").isLeft())
    }
}
