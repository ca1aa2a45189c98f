package party.morino.mpm.api.domain.project.dto

import kotlinx.serialization.Serializable
import party.morino.mpm.api.domain.plugin.dto.RepositoryInfo

/**
 * ロックファイルのプラグイン情報
 *
 * @property version バージョン情報
 * @property download ダウンロード情報
 * @property repository リポジトリ情報
 * @property installedAt インストール日時
 */
@Serializable
data class LockedPlugin(
    val version: LockedVersion,
    val download: DownloadInfo,
    val repository: RepositoryInfo,
    val installedAt: String,
)
