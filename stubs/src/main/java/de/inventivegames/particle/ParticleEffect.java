// Stand-in for ParticleLib (served by no registry here): only the members EnchantsPlus calls.
package de.inventivegames.particle;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public enum ParticleEffect {
    EXPLOSION_HUGE, CLOUD;

    /** Particles are client rendering, which the stand-in server has none of: nothing is drawn. */
    public void sendToPlayers(Collection<? extends Player> players, Location location, float offsetX, float offsetY,
            float offsetZ, float speed, int amount) throws Exception {
    }
}
