package party.morino.mpm.application.plugin

/**
 * Equality and hashing cover both the plugin info and the mpm info.
 */
data class FileNameData(
    val pluginInfo: PluginInfo,
    val mpmInfo: MpmInfo,
)
