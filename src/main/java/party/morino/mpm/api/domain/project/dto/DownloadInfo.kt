package party.morino.mpm.api.domain.project.dto

import kotlinx.serialization.Serializable

/**
 * ダウンロード情報
 *
 * @property url ダウンロードURL
 * @property downloadId ダウンロードID
 * @property fileName ファイル名
 * @property sha256 SHA256ハッシュ値
 */
@Serializable
data class DownloadInfo(
    val url: String,
    val downloadId: String,
    val fileName: String,
    val sha256: String,
)
