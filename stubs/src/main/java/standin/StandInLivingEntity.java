// Stand-in server (stubs/): a living entity with health, potion effects, a killer and equipment; not Bukkit API.
package standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Zombie;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class StandInLivingEntity extends StandInEntity implements LivingEntity {
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<PotionEffectType, PotionEffect>();
    protected final StandInPlayerInventory inventory = new StandInPlayerInventory();
    private double health = 20;
    private Player killer;

    public StandInLivingEntity(String name, Location location) {
        super(name, location);
    }

    @Override
    public double getHealth() {
        return health;
    }

    @Override
    public void setHealth(double health) {
        if (health < 0 || health > getMaxHealth()) {
            throw new IllegalArgumentException("Health must be between 0 and " + getMaxHealth() + ", not " + health);
        }
        this.health = health;
    }

    @Override
    public double getMaxHealth() {
        return 20;
    }

    /**
     * Every kind of entity here gets the player's eye height of 1.62; on the server, eye height
     * depends on the entity type.
     */
    @Override
    public Location getEyeLocation() {
        return getLocation().add(0, 1.62, 0);
    }

    @Override
    public Player getKiller() {
        return killer;
    }

    public void setKiller(Player killer) {
        this.killer = killer;
    }

    @Override
    public EntityEquipment getEquipment() {
        return inventory;
    }

    /** One effect a type; without force a weaker or shorter one does not replace what is there. */
    @Override
    public boolean addPotionEffect(PotionEffect effect, boolean force) {
        // Without force, CraftBukkit rejects any effect whose type is already active, whereas here
        // a stronger or longer one replaces it. Effects here never expire either.
        PotionEffect old = effects.get(effect.getType());
        if (!force && old != null && (old.getAmplifier() > effect.getAmplifier()
                || old.getAmplifier() == effect.getAmplifier() && old.getDuration() > effect.getDuration())) {
            return false;
        }
        effects.put(effect.getType(), effect);
        return true;
    }

    @Override
    public boolean hasPotionEffect(PotionEffectType type) {
        return effects.containsKey(type);
    }

    @Override
    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<PotionEffect>(effects.values());
    }

    public static class ZombieMob extends StandInLivingEntity implements Zombie {
        public ZombieMob(Location location) {
            super("Zombie", location);
        }
    }

    public static class CreeperMob extends StandInLivingEntity implements Creeper {
        public CreeperMob(Location location) {
            super("Creeper", location);
        }
    }

    public static class SkeletonMob extends StandInLivingEntity implements Skeleton {
        private final SkeletonType type;

        public SkeletonMob(Location location, SkeletonType type) {
            super("Skeleton", location);
            this.type = type;
        }

        @Override
        public SkeletonType getSkeletonType() {
            return type;
        }
    }
}
