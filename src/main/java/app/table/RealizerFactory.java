/*
 * Keeps named realizer configurations, each built from a map that keys components by their
 * interface class, and hands them to GenericNodeRealizers. register turns a map from createMap
 * into a RealizerConfig stored under its name. getByClass reads single components back.
 * applyConfig and applyNewConfig set a realizer's config and then refresh it so the new components
 * take effect.
 */
package app.table;

import app.graph.view.RealizerKind;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class RealizerFactory
{
  
  // the default config
  private final RealizerConfig defaultConfig;
  
  // the already added configs
  Map configs;
  
  // names of added configs (live view)
  Set configNames;
  
  /**
   * The default config is kept apart from the configs map, so getConfig and getByClass find it
   * under its name only if a config is also registered with that name.
   */
  RealizerFactory() {
    defaultConfig = new RealizerConfig("DEFAULT");
    configs = new HashMap();
    // A view over the map's key set: later register and removeConfig calls show up in it, and
    // callers cannot change it through the view.
    configNames = Collections.unmodifiableSet(configs.keySet());
  }
  
  // create the type of map expected when registering new configs.
	public Map createMap ()
	{
	  return new HashMap();
	}
	
	// register a config map (previously obtained using createMap())
	// with a certain name.
  public void register (String configName, Map config)
  {
    RealizerConfig rc = createConfig(configName, config);
    // A name already in use gets a new RealizerConfig object. Realizers already holding the old
    // object keep it until applyConfig is called on them again.
    configs.put(configName, rc);
  }
	
	// property lookup
	
	public Object getByClass (String configName, Class type)
	{
	  // Unlike getConfig, an unknown name or an unrecognised type yields null here rather than an
	  // exception.
	  RealizerConfig c = (RealizerConfig)configs.get(configName);
	  if (c == null)
	    return null;
	  if (type == NodePainter.class)
	    return c.nodePainter;
	  if (type == LabelRealizer.class)
	    return c.labelRealizer;
	  if (type == PointClassifier.class)
	    return c.pointClassifier;
	  if (type == ColorRealizer.class)
	    return c.colorRealizer;
	  if (type == FillRealizer.class)
	    return c.fillRealizer;
	  if (type == PortRealizer.class)
	    return c.portRealizer;
	  if (type == BorderRealizer.class)
	    return c.borderRealizer;
	  if (type == SelectionRealizer.class)
	    return c.selectionRealizer;
	  if (type == TextRealizer.class)
	    return c.textRealizer;
	  if (type == ImageRealizer.class)
	    return c.imageRealizer;
	  if (type == GroupRealizer.class)
	    return c.groupRealizer;
	  if (type == RealizerKind.class)
	    return c.realizerKind;
	  if (type == HandleSizeProvider.class)
	    return c.handleSizeProvider;
	  if (type == NodeInteraction.class)
	    return c.nodeInteraction;
	  if (type == ModelRealizer.class)
	    return c.modelRealizer;
	  if (type == ContentRealizer.class)
	    return c.contentRealizer;
	  if (type == NodeLabelRealizer.class)
	    return c.nodeLabelRealizer;
	  return null;
	}
	
	RealizerConfig getDefault() {
	  return defaultConfig;
	}
	
	// null is never returned
	RealizerConfig getConfig(String name) {
	  RealizerConfig rc = (RealizerConfig)configs.get(name);
	  if (rc == null)
	    throw new IllegalArgumentException(
	      "Given configuration for GenericNodeRealizer does not exist: \""+name+"\""
	    );
	  return rc;
	}
	
	/**
	 Applies the named config to the given realizer and refreshes it if the
	 config changed.
	*/
	public void applyConfig(GenericNodeRealizer gnr, String configName) {
	  RealizerConfig config = getConfig(configName);
	  // Configs compare by identity. After a name is registered again, applying it swaps in the
	  // new object and refreshes, while re-applying the same object does nothing.
	  if (gnr.config != config) {
	    gnr.config = config;
	    refresh(gnr);
	  }
	}
	
	// -------------------------------------------------------------------------
	
	public Set getConfigNames() {
	  // unmodifiable live view of the registered names
	  return configNames;
	}
	
	public void removeConfig(String name) {
	  // "deregister" the config
	  configs.remove(name);
	}
	
	// -------------------------------------------------------------------------
	
	/**
	 Lets the node interaction of the realizer's config adjust the realizer and
	 invalidates its state and labels.
	 */
	static void refresh(GenericNodeRealizer gnr)
	{
    // The node interaction may adjust the realizer first, so the invalidation that follows also
    // covers its changes.
    NodeInteraction ni = gnr.config.nodeInteraction;
    if (ni != null)
      ni.apply(gnr);
    gnr.invalidateState();
    gnr.invalidateLabels();
	}
	
	static void applyNewConfig (GenericNodeRealizer gnr, String configName, Map config)
	{
		// The config is built for this realizer only and is not added to the registered configs.
		gnr.config = createConfig(configName, config);
		refresh(gnr);
	}
	
	private static RealizerConfig createConfig (String configName, Map config)
	{
	  // A component class missing from the map leaves its field null. A value of another type
	  // stored under a class key fails here with ClassCastException.
	  RealizerConfig rc = new RealizerConfig(configName);
	  rc.nodePainter = (NodePainter)config.get(NodePainter.class);
	  rc.labelRealizer = (LabelRealizer)config.get(LabelRealizer.class);
	  rc.pointClassifier = (PointClassifier)config.get(PointClassifier.class);
	  rc.colorRealizer = (ColorRealizer)config.get(ColorRealizer.class);
	  rc.fillRealizer = (FillRealizer)config.get(FillRealizer.class);
	  rc.portRealizer = (PortRealizer)config.get(PortRealizer.class);
	  rc.borderRealizer = (BorderRealizer)config.get(BorderRealizer.class);
	  rc.selectionRealizer = (SelectionRealizer)config.get(SelectionRealizer.class);
	  rc.textRealizer = (TextRealizer)config.get(TextRealizer.class);
	  rc.imageRealizer = (ImageRealizer)config.get(ImageRealizer.class);
	  rc.groupRealizer = (GroupRealizer)config.get(GroupRealizer.class);
	  rc.realizerKind = (RealizerKind)config.get(RealizerKind.class);
	  rc.handleSizeProvider = (HandleSizeProvider)config.get(HandleSizeProvider.class);
	  rc.nodeInteraction = (NodeInteraction)config.get(NodeInteraction.class);
	  rc.modelRealizer = (ModelRealizer)config.get(ModelRealizer.class);
	  rc.contentRealizer = (ContentRealizer)config.get(ContentRealizer.class);
	  rc.nodeLabelRealizer = (NodeLabelRealizer)config.get(NodeLabelRealizer.class);
	  return rc;
	}
}
