/*
 * The one Bukkit listener, which forwards each event type to plain handler objects that are not
 * registered themselves. Each handler is created once per ListenerMain, so any state it keeps is
 * shared across events. On join, player configs are filled in before the flight check. On
 * interact, the excavation digging side is set before right-click effects run. Block damage and
 * break run at LOWEST priority, so they see those events before handlers at higher priorities.
 */
package com.gmail.revision9000.VEnchants.Listeners;

import com.gmail.revision9000.VEnchants.Enchants.ToolEnchants.Excavation;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

public class ListenerMain implements Listener {

    //listeners
    private ListenerApplyEnchantEffects enchants = new ListenerApplyEnchantEffects();
    private ListenerGetNewEnchant newEnchant = new ListenerGetNewEnchant();
    private ListenerNewPlayerConfigs newP = new ListenerNewPlayerConfigs();
    private ListenerApplyEnchantsAfterAnvil anvil = new ListenerApplyEnchantsAfterAnvil();
    private ListenerSoulboundSpawning soulbound = new ListenerSoulboundSpawning();

    @EventHandler
    public void onEntityDie(EntityDeathEvent event) {
        // PlayerDeathEvent extends EntityDeathEvent, so a player's death reaches both this handler
        // and onPlayerDie.
        enchants.onEntityDeath(event);
    }

    @EventHandler
    public void onPlayerDie(PlayerDeathEvent event) {
    	soulbound.onPlayerDie(event);
    }

    @EventHandler
    public void onPlayerRespawn(PlayerRespawnEvent event) {
    	soulbound.onPlayerRespawn(event);
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // A NullPointerException from the anvil handler is logged, and the event goes on.
        try {
            anvil.onInventoryClick(event);
        } catch (NullPointerException e){
            e.printStackTrace();

        }
    }

    @EventHandler
    public void onRegenHP(EntityRegainHealthEvent event) {
        enchants.onHPRegen(event);
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        newP.onPlayerJoin(event);
        // The flight handler is static and needs no instance.
        ListenerRemoveFlight.onPlayerJoin(event);
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        ListenerRemoveFlight.onPlayerQuit(event);
    }

    @EventHandler
    public void onEnchant(EnchantItemEvent event) {
        newEnchant.onEnchant(event);
    }

	@EventHandler (priority = EventPriority.LOWEST)
	public void onBlockDamage(BlockDamageEvent event) {
	    enchants.onBlockDamage(event);
	}

	@EventHandler (priority = EventPriority.LOWEST)
	public void onBlockBreak(BlockBreakEvent event) {
	    enchants.onBlockBreak(event);
	}

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event) {
        // The digging side is recorded first, so the effects that follow use the side just
        // clicked.
        Excavation.setDiggingSide(event);
        enchants.onRightClick(event);
	}

	@EventHandler
	public void onEntityDamage(EntityDamageByEntityEvent event) {
        enchants.onEntityDamageEntity(event);
	}
}
