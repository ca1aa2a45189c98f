// Stand-in for the Bukkit API (org.bukkit), which no reachable registry serves: only the members that
// mpm and Lamp 4.0.0-beta.17 call. Compiled with the main sources and kept out of the plug-in jar.
package org.bukkit

object Bukkit {
    private var server: Server? = null

    @JvmStatic
    fun getServer(): Server = server ?: error("no server")

    @JvmStatic
    fun setServer(server: Server) {
        // Bukkit throws when a server is already set; this stub simply replaces it.
        this.server = server
    }
}

interface Server {
    /** For example "1.21.4-R0.1-SNAPSHOT". */
    val bukkitVersion: String
}

object ChatColor {
    /** Turns "&c" style codes into "§c" ones. */
    @JvmStatic
    fun translateAlternateColorCodes(altColorChar: Char, text: String): String =
        text.replace(Regex("$altColorChar([0-9a-fk-orA-FK-OR])"), "§$1")
}

interface OfflinePlayer

interface World
