package com.gmail.revision9000.VEnchants.Listeners;

import com.gmail.revision9000.VEnchants.Configs.PlayerData;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;

public class ListenerNewPlayerConfigs {

    /**
     * Fills in missing player config entries and keeps the stored player name up to date.
     * @param event the join event
     */
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        FileConfiguration pcon = PlayerData.getPCon(player.getUniqueId());
        // Players without the entry default to receiving custom enchants.
        if (pcon.get("Misc.wants-custom-enchants")==null){
            pcon.set("Misc.wants-custom-enchants", true);
            PlayerData.savePCon(player.getUniqueId(), pcon);
        }
        // Refreshing the name picks up renames. Each change is saved right away.
        if (pcon.get("Misc.player-name")==null || !player.getName().equals(pcon.getString("Misc.player-name"))){
            pcon.set("Misc.player-name", player.getName());
            PlayerData.savePCon(player.getUniqueId(), pcon);
        }
    }
}
