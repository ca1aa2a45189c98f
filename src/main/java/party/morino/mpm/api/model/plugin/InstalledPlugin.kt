package party.morino.mpm.api.model.plugin

/**
 * mpm でインストールされたプラグイン (コマンド引数)
 */
data class InstalledPlugin(
    val pluginId: String,
)
