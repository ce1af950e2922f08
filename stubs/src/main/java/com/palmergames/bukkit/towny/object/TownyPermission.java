// Stand-in for Towny (another plug-in, served by no registry here): only the members EnchantsPlus calls.
package com.palmergames.bukkit.towny.object;

public class TownyPermission {
    public enum ActionType {
        DESTROY
    }
}
