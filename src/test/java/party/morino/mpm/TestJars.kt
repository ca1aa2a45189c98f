/*
 * A helper shared by the install and api-version tests; the zip entry is finished when use closes
 * the stream.
 */
package party.morino.mpm

import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Writes a plug-in jar holding only [pluginYml]. */
fun writePluginJar(
    file: File,
    pluginYml: String,
) {
    file.parentFile.mkdirs()
    ZipOutputStream(file.outputStream()).use {
        it.putNextEntry(ZipEntry("plugin.yml"))
        it.write(pluginYml.toByteArray())
    }
}
