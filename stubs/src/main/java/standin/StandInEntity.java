// Stand-in server (stubs/): an entity with a place, a velocity and a fall distance; not Bukkit API.
package standin;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.util.Vector;

public class StandInEntity implements org.bukkit.entity.Entity {
    private final UUID id = UUID.randomUUID();
    private final String name;
    private Location location;
    private Vector velocity = new Vector();
    private float fallDistance;

    public StandInEntity(String name, Location location) {
        this.name = name;
        this.location = location;
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public UUID getUniqueId() {
        return id;
    }

    @Override
    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
    }

    @Override
    public Vector getVelocity() {
        // The stored vector itself, so changing it changes the entity's velocity; Bukkit returns a
        // new vector on each call.
        return velocity;
    }

    @Override
    public void setFallDistance(float distance) {
        fallDistance = distance;
    }

    @Override
    public float getFallDistance() {
        return fallDistance;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
    }

    @Override
    public boolean hasPermission(String permission) {
        // False for every permission, where Bukkit also grants those whose default is true.
        return false;
    }

    @Override
    public boolean isOp() {
        return false;
    }

    /** An arrow in flight, with the one who shot it. */
    public static class ShotArrow extends StandInEntity implements Arrow {
        private final ProjectileSource shooter;

        public ShotArrow(ProjectileSource shooter, Location location) {
            super("Arrow", location);
            this.shooter = shooter;
        }

        @Override
        public ProjectileSource getShooter() {
            return shooter;
        }
    }

    /** A stack lying on the ground. */
    public static class DroppedItem extends StandInEntity implements Item {
        private final ItemStack stack;

        public DroppedItem(ItemStack stack, Location location) {
            super("Item", location);
            this.stack = stack;
        }

        @Override
        public ItemStack getItemStack() {
            // The stored stack itself, where Bukkit returns a copy.
            return stack;
        }
    }
}
