/*
 * Creates each custom enchantment once as a constant, passing each a distinct numeric id from 100
 * to 125, and hands them out as a list. The constants are built when the class is first
 * initialized, so every list returned by getAllEnchants holds the same shared instances; only the
 * list itself is new on each call. The constant names do not always match the classes behind them,
 * and the Names and Tooltips keys come from the class names, not from these constants.
 */
package com.gmail.revision9000.VEnchants.Enchants;

import com.gmail.revision9000.VEnchants.Enchants.ArmorEnchants.AutoJump;
import com.gmail.revision9000.VEnchants.Enchants.ArmorEnchants.AutoSpeed;
import com.gmail.revision9000.VEnchants.Enchants.ArmorEnchants.Flight;
import com.gmail.revision9000.VEnchants.Enchants.ArmorEnchants.Nightvision;
import com.gmail.revision9000.VEnchants.Enchants.ArmorEnchants.Regeneration;
import com.gmail.revision9000.VEnchants.Enchants.ArmorEnchants.Waterbreathing;
import com.gmail.revision9000.VEnchants.Enchants.BowEnchants.FlashingArrows;
import com.gmail.revision9000.VEnchants.Enchants.BowEnchants.PoisonArrows;
import com.gmail.revision9000.VEnchants.Enchants.BowEnchants.WitheredArrows;
import com.gmail.revision9000.VEnchants.Enchants.MiscEnchants.Heavy;
import com.gmail.revision9000.VEnchants.Enchants.MiscEnchants.Instability;
import com.gmail.revision9000.VEnchants.Enchants.MiscEnchants.Rejuvination;
import com.gmail.revision9000.VEnchants.Enchants.MiscEnchants.Soulbound;
import com.gmail.revision9000.VEnchants.Enchants.ToolEnchants.AutoSmelt;
import com.gmail.revision9000.VEnchants.Enchants.ToolEnchants.Excavation;
import com.gmail.revision9000.VEnchants.Enchants.ToolEnchants.Regain;
import com.gmail.revision9000.VEnchants.Enchants.ToolEnchants.Reinforced;
import com.gmail.revision9000.VEnchants.Enchants.WeaponEnchants.Beheading;
import com.gmail.revision9000.VEnchants.Enchants.WeaponEnchants.Blindness;
import com.gmail.revision9000.VEnchants.Enchants.WeaponEnchants.IceAspect;
import com.gmail.revision9000.VEnchants.Enchants.WeaponEnchants.LifeLeech;
import com.gmail.revision9000.VEnchants.Enchants.WeaponEnchants.Lucky;
import com.gmail.revision9000.VEnchants.Enchants.WeaponEnchants.Quake;
import com.gmail.revision9000.VEnchants.Enchants.WeaponEnchants.Slowness;
import com.gmail.revision9000.VEnchants.Enchants.WeaponEnchants.Venom;
import com.gmail.revision9000.VEnchants.Enchants.WeaponEnchants.Withering;
import com.gmail.revision9000.VEnchants.Utils.MainEnchants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EnchantTypes extends MainEnchants {

    /**
     * Each id is handed through CustomEnchantment to the Enchantment constructor; the ids here are
     * consecutive and unique, 100 for the first through 125 for the last.
     */
    public static final CustomEnchantment AUTO_SPEED = new AutoSpeed(100);
    public static final CustomEnchantment INSTABILITY = new Instability(101);
    public static final CustomEnchantment NIGHT_VISION = new Nightvision(102);
    public static final CustomEnchantment VENOM = new Venom(103);
    public static final CustomEnchantment AUTO_SMELT = new AutoSmelt(104);
    public static final CustomEnchantment REGAIN = new Regain(105);
    public static final CustomEnchantment REJUVINATION = new Rejuvination(106);
    public static final CustomEnchantment WATERBREATHING = new Waterbreathing(107);
    public static final CustomEnchantment REINFORCED = new Reinforced(108);
    public static final CustomEnchantment SLOWNESS = new Slowness(109);
    public static final CustomEnchantment HEAVY = new Heavy(110);
    public static final CustomEnchantment REGENERATION = new Regeneration(111);
    public static final CustomEnchantment FLIGHT = new Flight(112);
    public static final CustomEnchantment AUTO_JUMP = new AutoJump(113);
    public static final CustomEnchantment QUAKE = new Quake(114);
    public static final CustomEnchantment EXCAVATION = new Excavation(115);
    public static final CustomEnchantment BLINDNESS = new Blindness(116);
    public static final CustomEnchantment WITHERING = new Withering(117);
    public static final CustomEnchantment LIFE_LEECH = new LifeLeech(118);
    /**
     * Its names and tooltip entries are looked up under FlashingArrows, the class name, not under
     * BLINDING_ARROW.
     */
    public static final CustomEnchantment BLINDING_ARROW = new FlashingArrows(119);
    /**
     * Keyed in the configurations as PoisonArrows; the next constant is keyed as WitheredArrows.
     */
    public static final CustomEnchantment POISON_ARROW = new PoisonArrows(120);
    public static final CustomEnchantment WITHER_ARROW = new WitheredArrows(121);
    public static final CustomEnchantment SOULBOUND = new Soulbound(122);
    public static final CustomEnchantment ICE_ASPECT = new IceAspect(123);
    public static final CustomEnchantment LUCKY = new Lucky(124);
    public static final CustomEnchantment BEHEADING = new Beheading(125);

    /**
     * Returns all 26 constants in declaration order, so index 0 is AUTO_SPEED (id 100) and index
     * 25 is BEHEADING (id 125).
     */
    public static List<CustomEnchantment> getAllEnchants() {
        // A fresh synchronized list per call lets callers add or remove entries, even from several
        // threads, without touching other callers' lists; iterating it still needs a lock on the
        // list.
        List<CustomEnchantment> r =
                Collections.synchronizedList(new ArrayList<CustomEnchantment>());
        // A new constant also needs a matching add call here, or it will be missing from the
        // returned list.
        r.add(AUTO_SPEED);
        r.add(INSTABILITY);
        r.add(NIGHT_VISION);
        r.add(VENOM);
        r.add(AUTO_SMELT);
        r.add(REGAIN);
        r.add(REJUVINATION);
        r.add(WATERBREATHING);
        r.add(REINFORCED);
        r.add(SLOWNESS);
        r.add(HEAVY);
        r.add(REGENERATION);
        r.add(FLIGHT);
        r.add(AUTO_JUMP);
        r.add(QUAKE);
        r.add(EXCAVATION);
        r.add(BLINDNESS);
        r.add(WITHERING);
        r.add(LIFE_LEECH);
        r.add(BLINDING_ARROW);
        r.add(POISON_ARROW);
        r.add(WITHER_ARROW);
        r.add(SOULBOUND);
        r.add(ICE_ASPECT);
        r.add(LUCKY);
        // The last entry; the list holds no nulls, since every constant is built before this runs.
        r.add(BEHEADING);
        return r;
    }

}
