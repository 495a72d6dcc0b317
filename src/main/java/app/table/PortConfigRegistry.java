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
   * A missing key leaves its field null; reusing a name replaces the earlier config.
   */
  public void register(String name, Map keyValues) {
    String str = name;
    Map localMap = keyValues;

    PortConfig localPortConfig = new PortConfig(str);
    try
    {
        // A value of the wrong type under a key throws ClassCastException here.
        localPortConfig.style = (((PortStyle)localMap.get(PortStyle.class)));

        localPortConfig.label = (((PortLabel)localMap.get(PortLabel.class)));

        localPortConfig.placement = (((PortPlacement)localMap.get(PortPlacement.class)));

        localPortConfig.connector = (((PortConnector)localMap.get(PortConnector.class)));

        localPortConfig.router = (((PortRouter)localMap.get(PortRouter.class)));

        localPortConfig.behavior = (((PortBehavior)localMap.get(PortBehavior.class)));

        localPortConfig.layout = (((PortLayout)localMap.get(PortLayout.class)));
    }
    catch (IllegalArgumentException localIllegalArgumentException)
    {
      throw localIllegalArgumentException;
    }
    this.configs.put(str, localPortConfig);
  }

  public void unregister(String name)
  {
    this.configs.remove(name);
  }

  public Set getNames() {
    return this.names;
  }

  /**
   * Throws IllegalArgumentException for an unknown name. defaultConfig is never put into configs,
   * so "DEFAULT" is unknown unless registered.
   */
  public void apply(AnimationKey hintsMapOwner, String name) {
    String str = name;
    AnimationKey localAnimationKey = hintsMapOwner;

    PortConfig localPortConfig = (PortConfig)this.configs.get(str);
    try
    {
      if (localPortConfig == null) {
        throw new IllegalArgumentException("NodePort configuration does not exist: \"" + str + "\"");
      }
    }
    catch (IllegalArgumentException localIllegalArgumentException)
    {
      throw localIllegalArgumentException;
    }
    try {
      // Assigns only when the target holds a different config instance.
      if (localAnimationKey.portConfig != localPortConfig)
        localAnimationKey.portConfig = localPortConfig;
    }
    catch (IllegalArgumentException localIllegalArgumentException1)
    {
      throw localIllegalArgumentException1;
    }
  }

  /**
   * Returns null for an unknown name or for a class that is not one of the seven aspect types.
   */
  public Object get(String name, Class type)
  {
    String str = name; Class localClass = type;
    PortConfig localPortConfig = (PortConfig)this.configs.get(str); Object localObject1 = null;
    try
    {
      if (localPortConfig == null)
        return null;
    }
    catch (IllegalArgumentException localIllegalArgumentException)
    {
      throw localIllegalArgumentException;
    }
      if (localClass == PortStyle.class)
      return localPortConfig.style;
      if (localClass == PortLabel.class)
      return localPortConfig.label;
      if (localClass == PortPlacement.class)
      return localPortConfig.placement;
      if (localClass == PortConnector.class)
      return localPortConfig.connector;
      if (localClass == PortRouter.class)
      return localPortConfig.router;
      if (localClass == PortBehavior.class)
      return localPortConfig.behavior;
      localObject1 = localClass == PortLayout.class ? localPortConfig.layout : null; Object localObject2 = localObject1; return localObject2;
  }

  PortConfig getDefaultConfig()
  {
    return this.defaultConfig;
  }

  private PortConfigRegistry() {
    this.configs = new HashMap();

    // A live read-only view, so names reflects later register and unregister calls but cannot be
    // changed through it.
    this.names = Collections.unmodifiableSet(this.configs.keySet());

    this.defaultConfig = new PortConfig("DEFAULT");
  }

  /**
   * The argument is ignored; construction is the same as the private constructor.
   */
  PortConfigRegistry(PortConfigBuilder anonymousClass1) {
    this();
  }
}
