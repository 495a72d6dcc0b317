/*
 * Wraps a GraphFactory so that each node and edge it creates is reported to a GraphSettings.
 * Creation goes to the delegate first, then onNodeCreated or onEdgeCreated receives the original
 * and the new element. Graph access and both copy methods pass straight to the delegate, and the
 * wrapper adds no notification for them.
 */
package app.table;

import java.util.Map;

import app.lookup.Counter;
import app.lookup.Edge;
import app.lookup.GraphNode;
import app.util.GraphFactory;

/**
 * A graph factory that reports created nodes and edges to its {@link GraphSettings}.
 */
final class GraphFactoryWrapper implements GraphFactory
{
	private final GraphSettings graph;
	private final GraphFactory delegate;


	GraphFactoryWrapper(GraphSettings graph)
	{
		this.graph = graph;
		GraphFactory factory = graph.factory;
		// The settings' own factory is used when present; otherwise a new DefaultGraphFactory is
		// created, so the delegate is never null.
		delegate = factory == null ? createDefaultDelegate() : factory;
	}

	public GraphNode createNode(Counter hostGraph, GraphNode orig)
	{
		GraphNode node = delegate.createNode(hostGraph, orig);
		graph.onNodeCreated(orig, node);
		return node;
	}

	public Edge createEdge(Counter hostGraph, GraphNode source, GraphNode target, Edge orig)
	{
		Edge edge = delegate.createEdge(hostGraph, source, target, orig);
		graph.onEdgeCreated(orig, edge);
		return edge;
	}

	public Counter getGraph()
	{
		return delegate.getGraph();
	}

	public void copyGraph(Counter source, Counter target)
	{
		delegate.copyGraph(source, target);
	}

	public void copyGraphWithMaps(Counter source, Counter target, Map nodeMap, Map edgeMap)
	{
		delegate.copyGraphWithMaps(source, target, nodeMap, edgeMap);
	}

	private static GraphFactory createDefaultDelegate()
	{
        return new DefaultGraphFactory();
	}
}
