/*
 * Keeps the shared Flight.playersWithFlight collection in step with who is online. On quit it
 * removes the player's id. On join it adds the id when worn armour or the held item carries the
 * flight enchantment.
 */
package com.gmail.revision9000.VEnchants.Listeners;

import com.gmail.revision9000.VEnchants.Enchants.ArmorEnchants.Flight;
import com.gmail.revision9000.VEnchants.Enchants.EnchantTypes;

import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

public class ListenerRemoveFlight {

    public static void onPlayerQuit(PlayerQuitEvent event) {
        UUID id = null;
        // The matching id is found first and removed after the loop, so the collection is not
        // changed while it is being iterated.
        for (UUID local : Flight.playersWithFlight) {
            if (event.getPlayer().getUniqueId().equals(local)){
                id = local;
            }
        }
        if (id != null) {
            Flight.playersWithFlight.remove(id);
        }
    }

    public static void onPlayerJoin(PlayerJoinEvent event) {
        UUID id = null;
        // Any armour piece with flight sets the id, whether or not it is already present.
        for (ItemStack armor : event.getPlayer().getEquipment().getArmorContents()){
            if (armor.containsEnchantment(EnchantTypes.FLIGHT))
                id=event.getPlayer().getUniqueId();
        }
        // The held item counts only if it is not air and the id is not already in the collection.
        if (event.getPlayer().getItemInHand() != null)
        if (event.getPlayer().getItemInHand().getType() != Material.AIR)
        if (event.getPlayer().getItemInHand().containsEnchantment(EnchantTypes.FLIGHT) && !Flight.playersWithFlight.contains(event.getPlayer().getUniqueId()))
            id=event.getPlayer().getUniqueId();
        if (id != null) {
            Flight.playersWithFlight.add(id);
        }
    }
}
