package layout.hierarchic.compaction;

import layout.core.NodeSpec;

/**
 * A node info that also tells the room the node needs above and below.
 */
interface InfoNode extends NodeInfo
{
    NodeSpec spec();
}
