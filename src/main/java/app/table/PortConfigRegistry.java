/*
 * Keeps named PortConfig entries, each holding up to seven port part objects taken from a
 * class-keyed map, and lets callers look them up, assign one to an AnimationKey, or read a single
 * part by its class. register and unregister change the one HashMap that get, apply and the names
 * view all read, so changes show at once through getNames. A default config is kept outside the
 * map.
 */
package app.table;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class PortConfigRegistry
{
  private static final long seedKey = ConstantFactory.combine(5259121837638408504L, 1601057578192404953L, null).advance(44141015678707L);
  final Map configs;
  final Set names;
  final PortConfig defaultConfig;

  public Map createMap()
  {
    return new HashMap();
  }

  /**
   * Each field is read by its class key, so a key missing from keyValues leaves that part null,
   * and a value of the wrong type fails its cast with ClassCastException.
   */
  public void register(String name, Map keyValues) {
    PortConfig localPortConfig = new PortConfig(name);
    try
    {
        localPortConfig.style = (PortStyle)keyValues.get(PortStyle.class);

        localPortConfig.label = (PortLabel)keyValues.get(PortLabel.class);

        localPortConfig.placement = (PortPlacement)keyValues.get(PortPlacement.class);

        localPortConfig.connector = (PortConnector)keyValues.get(PortConnector.class);

        localPortConfig.router = (PortRouter)keyValues.get(PortRouter.class);

        localPortConfig.behavior = (PortBehavior)keyValues.get(PortBehavior.class);

        localPortConfig.layout = (PortLayout)keyValues.get(PortLayout.class);
    }
    catch (IllegalArgumentException localIllegalArgumentException)
    {
      throw localIllegalArgumentException;
    }
    // An existing entry with the same name is replaced.
    this.configs.put(name, localPortConfig);
  }

  public void unregister(String name)
  {
    this.configs.remove(name);
  }

  public Set getNames() {
    return this.names;
  }

  /**
   * Fails with IllegalArgumentException for an unknown name, so a port never gets a null config
   * from here.
   */
  public void apply(AnimationKey port, String name) {
    PortConfig localPortConfig = (PortConfig)this.configs.get(name);
    try
    {
      if (localPortConfig == null) {
        throw new IllegalArgumentException("NodePort configuration does not exist: \"" + name + "\"");
      }
    }
    catch (IllegalArgumentException localIllegalArgumentException)
    {
      throw localIllegalArgumentException;
    }
    try {
      if (port.portConfig != localPortConfig)
        port.portConfig = localPortConfig;
    }
    catch (IllegalArgumentException localIllegalArgumentException1)
    {
      throw localIllegalArgumentException1;
    }
  }

  /**
   * Returns null when the name is unknown or the class is none of the seven port part classes;
   * get(n, PortLabel.class) returns the label stored under n.
   */
  public Object get(String name, Class type)
  {
    PortConfig localPortConfig = (PortConfig)this.configs.get(name);
    try
    {
      if (localPortConfig == null)
        return null;
    }
    catch (IllegalArgumentException localIllegalArgumentException)
    {
      throw localIllegalArgumentException;
    }
      if (type == PortStyle.class)
      return localPortConfig.style;
      if (type == PortLabel.class)
      return localPortConfig.label;
      if (type == PortPlacement.class)
      return localPortConfig.placement;
      if (type == PortConnector.class)
      return localPortConfig.connector;
      if (type == PortRouter.class)
      return localPortConfig.router;
      if (type == PortBehavior.class)
      return localPortConfig.behavior;
      return type == PortLayout.class ? localPortConfig.layout : null;
  }

  PortConfig getDefaultConfig()
  {
    return this.defaultConfig;
  }

  private PortConfigRegistry() {
    this.configs = new HashMap();

    this.names = Collections.unmodifiableSet(this.configs.keySet());

    // The default is not put into configs, so it does not appear among the names.
    this.defaultConfig = new PortConfig("DEFAULT");
  }

  PortConfigRegistry(PortConfigBuilder marker) {
    this();
  }
}
