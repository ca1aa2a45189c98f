package party.morino.mpm.application.plugin

/**
 * Pairs the plugin name with its mpm version info; neither part may be null.
 */
data class FileNameData(
    val pluginInfo: PluginInfo,
    val mpmInfo: MpmInfo,
)
