package party.morino.mpm.infrastructure.backup

import kotlinx.serialization.Serializable
import party.morino.mpm.api.model.backup.ServerBackupInfo

/**
 * バックアップインデックス
 */
@Serializable
internal data class BackupIndex(
    val backups: List<ServerBackupInfo> = emptyList(),
)
