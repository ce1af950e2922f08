// Stand-in for the Bukkit 1.8 API (stubs/): only the members EnchantsPlus calls; the server behind it is standin.StandInServer.
package org.bukkit.configuration;

import java.util.List;

public interface Configuration {
    Object get(String path);

    String getString(String path);

    int getInt(String path);

    double getDouble(String path);

    boolean getBoolean(String path);

    List<?> getList(String path);

    void set(String path, Object value);

    void setDefaults(Configuration defaults);
}
