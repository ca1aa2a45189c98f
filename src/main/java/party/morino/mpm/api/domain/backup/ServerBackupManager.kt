/*
 * Declares one step: write a backup and return where it went, or why it failed.
 */
package party.morino.mpm.api.domain.backup

import arrow.core.Either
import party.morino.mpm.api.model.backup.ServerBackupInfo

/**
 * サーバーのプラグインのバックアップを取る
 */
interface ServerBackupManager {
    suspend fun createBackup(): Either<String, ServerBackupInfo>
}
