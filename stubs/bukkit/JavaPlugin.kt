// Stand-in for the Bukkit API's JavaPlugin (org.bukkit.plugin.java): only the members that mpm,
// Lamp 4.0.0-beta.17 and the console server stand-in call, kept out of the plug-in jar.
package org.bukkit.plugin.java

import org.bukkit.Server
import org.bukkit.command.PluginCommand
import org.bukkit.plugin.Plugin
import java.io.File

abstract class JavaPlugin : Plugin {
    final override lateinit var name: String
        private set
    lateinit var server: Server
        private set
    lateinit var dataFolder: File
        private set
    private val commands = mutableMapOf<String, PluginCommand>()

    /** Done by the server before onEnable: the name and the commands come from plugin.yml. */
    fun init(server: Server, name: String, dataFolder: File, commandNames: List<String>) {
        this.server = server
        this.name = name
        this.dataFolder = dataFolder
        commandNames.forEach { commands[it] = PluginCommand(it, this) }
    }

    fun getCommand(name: String): PluginCommand? = commands[name]

    /**
     * Bukkit also calls onLoad before onEnable; this stub has no onLoad.
     */
    open fun onEnable() {}

    open fun onDisable() {}
}
