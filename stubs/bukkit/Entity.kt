// Stand-in for the Bukkit API's entities (org.bukkit.entity): the types that Lamp 4.0.0-beta.17
// names, kept out of the plug-in jar.
package org.bukkit.entity

import org.bukkit.command.CommandSender

interface Entity

/**
 * Bukkit's Player has many members; none here.
 */
interface Player : Entity, CommandSender
