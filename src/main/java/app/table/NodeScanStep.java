/*
 * Walks the nodes below the link manager's root, marks each as visited and pushes a link step and
 * an edge step for it onto the manager's shared step stack. Runs of nodes are collected into
 * GroupSteps, and each run closes at a boundary node. Work happens only while the manager's queue
 * is empty, so queued items come first and a later advance call resumes the walk.
 */
package app.table;

import app.lookup.GraphNode;
import java.util.ArrayList;
import java.util.Iterator;

final class NodeScanStep implements Step
{

	/**
	 * Nodes seen since the last boundary; the boundary node itself belongs to the group it closes.
	 */
	private ArrayList pending;
	private final Iterator iterator;
	private final LinkManager linkManager;

	/**
	 * Constructs a step that scans the nodes below the root of the given
	 * link manager.
	 */
	NodeScanStep(final LinkManager linkManager)
	{
		this.linkManager = linkManager;
		iterator = linkManager.groups.iterate(linkManager.groups.iterate(linkManager.root));
		pending = new ArrayList();
	}

	public boolean advance()
	{
		// Net number of steps this call leaves on the stack; advance reports completion only when
		// the iterator is exhausted and this is 0.
		int added = 0;
		while (iterator.hasNext()) {
			if (linkManager.queue.isEmpty()) {
				final GraphNode currentNode = (GraphNode)iterator.next();
				linkManager.visited.set(currentNode.getIndex());
				pending.add(currentNode);
				
				if (linkManager.groups.isBoundary(currentNode) && !pending.isEmpty()) {
					final GroupStep groupStep = new GroupStep(linkManager, pending);
					linkManager.steps.add(groupStep);
					added++;
					pending = new ArrayList();
				}
				
				final Step linkStep = new LinkIterator(linkManager, currentNode);
				final int linkIndex = linkManager.steps.size();
				linkManager.steps.add(linkStep);
				added++;
				final Step edgeStep = new EdgeScanStep(linkManager, currentNode);
				final int edgeStepIndex = linkManager.steps.size();
				linkManager.steps.add(edgeStep);
				added++;
				// The edge step is tried at once. It sits last on the stack, so removing it first
				// keeps linkIndex pointing at the link step.
				if (edgeStep.advance()) {
					// The step is finished so it can be dropped ...
					linkManager.steps.remove(edgeStepIndex);
					added--;
					if (linkManager.queue.isEmpty() && linkStep.advance()) {
						// ... and so can the link step once it is finished.
						linkManager.steps.remove(linkIndex);
						added--;
						// try to finish the most recently added remaining step
						if (added > 0 && linkManager.queue.isEmpty()) {
							final int topStepIndex = linkManager.steps.size() - 1;
							Step topStep = (Step)linkManager.steps.get(topStepIndex);
							if (topStep.advance()) {
								linkManager.steps.remove(topStepIndex);
								added--;
							}
						}
					}
				}
			} else {
				break;
			}
		}
		// Nodes after the last boundary still form a final group.
		if (!iterator.hasNext() && !pending.isEmpty())
		{
			final GroupStep groupStep = new GroupStep(linkManager, pending);
			final int groupStepIndex = linkManager.steps.size();
			linkManager.steps.add(groupStep);
			added++;
			if (groupStep.advance()) {
				linkManager.steps.remove(groupStepIndex);
				added--;
			}
			pending = new ArrayList();
		}
		return (!iterator.hasNext() && added == 0);
	}
}
