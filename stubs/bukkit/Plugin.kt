// Stand-in for the Bukkit API's plug-in type (org.bukkit.plugin): only the members that mpm and
// Lamp 4.0.0-beta.17 call, kept out of the plug-in jar.
package org.bukkit.plugin

/**
 * Bukkit's Plugin declares many more members.
 */
interface Plugin {
    val name: String
}
