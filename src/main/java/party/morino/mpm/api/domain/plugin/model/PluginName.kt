package party.morino.mpm.api.domain.plugin.model

/**
 * プラグイン名
 */
data class PluginName(
    val value: String,
)
