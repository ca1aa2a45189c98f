// Stand-in for the Bukkit API's commands (org.bukkit.command): only the members that mpm and
// Lamp 4.0.0-beta.17 call, kept out of the plug-in jar.
package org.bukkit.command

import org.bukkit.plugin.Plugin

interface CommandSender {
    val name: String

    fun sendMessage(message: String)
}

interface ConsoleCommandSender : CommandSender

fun interface CommandExecutor {
    fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<String>): Boolean
}

fun interface TabCompleter {
    fun onTabComplete(sender: CommandSender, command: Command, label: String, args: Array<String>): List<String>?
}

interface TabExecutor :
    CommandExecutor,
    TabCompleter

abstract class Command(val name: String) {
    private var description = ""
    private var usage = ""

    fun getDescription(): String = description

    fun setDescription(description: String): Command = apply { this.description = description }

    fun getUsage(): String = usage

    fun setUsage(usage: String): Command = apply { this.usage = usage }
}

class PluginCommand(name: String, val plugin: Plugin) : Command(name) {
    var executor: CommandExecutor? = null
    var tabCompleter: TabCompleter? = null
}

interface CommandMap {
    fun register(fallbackPrefix: String, command: Command): Boolean
}

class SimpleCommandMap : CommandMap {
    val knownCommands = mutableMapOf<String, Command>()

    override fun register(fallbackPrefix: String, command: Command): Boolean {
        // Bukkit lowercases the prefix and name and also registers aliases; this stub keeps both
        // as given and has no aliases.
        knownCommands["$fallbackPrefix:${command.name}"] = command
        return knownCommands.putIfAbsent(command.name, command) == null
    }
}
