package party.morino.mpm.api.model.backup

import kotlinx.serialization.Serializable

/**
 * バックアップ情報
 *
 * @property fileName backups/ 内の zip ファイル名
 * @property createdAt 作成日時
 */
@Serializable
data class ServerBackupInfo(
    val fileName: String,
    val createdAt: String,
)
