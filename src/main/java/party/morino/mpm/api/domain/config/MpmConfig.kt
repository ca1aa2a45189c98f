package party.morino.mpm.api.domain.config

import kotlinx.serialization.Serializable

/**
 * mpm の設定 (データフォルダの config.json)。ファイルがなければ既定値を使う
 *
 * @property spigetBaseUrl Spiget API のベースアドレス
 */
@Serializable
data class MpmConfig(
    val spigetBaseUrl: String = "https://api.spiget.org/v2",
)
