/*
 * Zips every jar directly in plugins/ into backups/backup-<epoch millis>.zip under the data
 * folder, then appends the entry to backups/index.json. All the work runs on the IO dispatcher,
 * and any exception becomes a Left message.
 */
package party.morino.mpm.infrastructure.backup

import arrow.core.Either
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import party.morino.mpm.api.domain.backup.ServerBackupManager
import party.morino.mpm.api.domain.config.PluginDirectory
import party.morino.mpm.api.model.backup.ServerBackupInfo
import java.io.File
import java.time.Instant
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * plugins/ の jar を backups/ へ zip にまとめ、backups/index.json に記録する
 */
class ServerBackupManagerImpl(
    private val pluginDirectory: PluginDirectory,
) : ServerBackupManager {
    override suspend fun createBackup(): Either<String, ServerBackupInfo> =
        Either
            .catch {
                withContext(Dispatchers.IO) {
                    // mkdirs runs on each call, so the first backup creates the folder.
                    val backupDirectory = File(pluginDirectory.getRootDirectory(), "backups").apply { mkdirs() }
                    val now = Instant.now()
                    val info = ServerBackupInfo("backup-${now.toEpochMilli()}.zip", now.toString())
                    // Only top-level .jar files are stored, so folders, including the data folder,
                    // are skipped. A null from listFiles gives an empty zip.
                    ZipOutputStream(File(backupDirectory, info.fileName).outputStream()).use { zip ->
                        pluginDirectory.getPluginsDirectory().listFiles { file -> file.extension == "jar" }.orEmpty().forEach { jar ->
                            zip.putNextEntry(ZipEntry(jar.name))
                            jar.inputStream().use { it.copyTo(zip) }
                            zip.closeEntry()
                        }
                    }
                    val indexFile = File(backupDirectory, "index.json")
                    // The index is read, extended and rewritten whole, after the zip has been
                    // closed.
                    val index = if (indexFile.exists()) Json.decodeFromString<BackupIndex>(indexFile.readText()) else BackupIndex()
                    indexFile.writeText(Json.encodeToString(index.copy(backups = index.backups + info)))
                    info
                }
            }.mapLeft { "バックアップの作成に失敗しました: ${it.message}" }
}
