package party.morino.mpm.api.model.plugin

/**
 * リポジトリにあるプラグイン (コマンド引数)
 */
data class RepositoryPlugin(
    val pluginId: String,
)
