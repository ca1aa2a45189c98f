package party.morino.mpm.api.domain.project.dto

import kotlinx.serialization.Serializable

/**
 * ロックファイルのバージョン情報
 *
 * @property raw リポジトリ上の表記
 * @property normalized 正規化したバージョン
 */
@Serializable
data class LockedVersion(
    val raw: String,
    val normalized: String,
)
