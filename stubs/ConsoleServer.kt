// Stand-in for the server program that loads this plug-in (Paper/Spigot): reads plugin.yml, creates the
// main class with its data folder (<server folder>/plugins/<name>/) and its commands, calls onEnable, then
// runs each line of standard input as a console command and prints what the plug-in sends.
// "tab <command line>" prints the completions for the next argument; "stop" calls onDisable and ends.
package stubs

import org.bukkit.Bukkit
import org.bukkit.Server
import org.bukkit.command.ConsoleCommandSender
import org.bukkit.command.PluginCommand
import org.bukkit.command.SimpleCommandMap
import org.bukkit.plugin.java.JavaPlugin
import java.io.File

class ConsoleServer(
    serverFolder: File,
    override val bukkitVersion: String = "1.21.4-R0.1-SNAPSHOT",
) : Server,
    ConsoleCommandSender {
    // Lamp finds the command map through this field's name
    private val commandMap = SimpleCommandMap()
    private val plugin: JavaPlugin
    private val sent = mutableListOf<String>()
    override val name = "CONSOLE"

    init {
        Bukkit.setServer(this)
        // A real server reads plugin.yml from the plug-in's own jar; this one takes the first
        // plugin.yml on its class path.
        val yml = javaClass.classLoader.getResource("plugin.yml")!!.readText()
        val pluginName = pluginYmlValue(yml, "name")!!
        val commandNames =
            yml.substringAfter("\ncommands:\n").lines().takeWhile { it.startsWith(" ") }.mapNotNull {
                Regex("""^ {2}(\S+):""").find(it)?.groupValues?.get(1)
            }
        plugin = Class.forName(pluginYmlValue(yml, "main")).getDeclaredConstructor().newInstance() as JavaPlugin
        plugin.init(this, pluginName, File(serverFolder, "plugins/$pluginName"), commandNames)
        commandNames.forEach { commandMap.register(pluginName, plugin.getCommand(it)!!) }
        plugin.onEnable()
    }

    override fun sendMessage(message: String) {
        sent += message
    }

    /** Runs one console line and gives back what the plug-in sent, or the completions for a "tab" line. */
    fun run(line: String): List<String> {
        sent.clear()
        val completing = line.startsWith("tab ")
        val words = line.removePrefix("tab ").trim().split(Regex(" +"))
        // Labels match only as typed, where Bukkit lowercases them before the lookup.
        val command = commandMap.knownCommands[words[0]] as? PluginCommand ?: return listOf("Unknown command: ${words[0]}")
        val args = words.drop(1).toTypedArray()
        if (completing) return command.tabCompleter!!.onTabComplete(this, command, words[0], args + "").orEmpty()
        command.executor!!.onCommand(this, command, words[0], args)
        return sent.toList()
    }

    fun stop() = plugin.onDisable()
}

fun main(args: Array<String>) {
    val server = ConsoleServer(File(args.firstOrNull() ?: "server"))
    generateSequence(::readlnOrNull).takeWhile { it != "stop" }.forEach { line -> server.run(line).forEach(::println) }
    server.stop()
}
