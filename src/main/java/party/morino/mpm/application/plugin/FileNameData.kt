package party.morino.mpm.application.plugin

/**
 * Equality and hashing cover both the plugin info and the mpm info.
 * Pairs the plugin name with its mpm version info; neither part may be null.
 */
data class FileNameData(
    val pluginInfo: PluginInfo,
    val mpmInfo: MpmInfo,
)
