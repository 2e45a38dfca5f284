/*
 * Read-only graph view that answers every query by forwarding it to the GraphModel a subclass
 * returns from delegate(), so all node sets, orders, adjacency, degrees and edge checks come
 * straight from that model. Only edgeCount adds work: it is the size of the delegate's edge set,
 * widened to long.
 */
package unnamed;

import com.google.common.graph.ElementOrder;
import com.google.common.graph.ElementTypesAreNonnullByDefault;

import java.util.Set;

@ElementTypesAreNonnullByDefault
public abstract class GraphWrapper<N> extends GraphBase<N> {

    /**
     * Called again by each forwarding method on every query rather than cached here, so the view
     * always reflects whatever model this returns at that moment.
     */
    public abstract GraphModel<N> delegate();

    @Override
    public Set<N> nodes() {
        return delegate().nodes();
    }

    @Override
    public long edgeCount() {
        // Counts edges through the full edges() set, so the result is that set's int size stored
        // in a long.
        return delegate().edges().size();
    }

    @Override
    public boolean isDirected() {
        return delegate().isDirected();
    }

    @Override
    public boolean allowsSelfLoops() {
        return delegate().allowsSelfLoops();
    }

    @Override
    public ElementOrder<N> nodeOrder() {
        return delegate().nodeOrder();
    }

    @Override
    public ElementOrder<N> edgeOrder() {
        return delegate().edgeOrder();
    }

    @Override
    public Set<N> adjacentNodes(N node) {
        return delegate().adjacentNodes(node);
    }

    @Override
    public Set<N> predecessors(N node) {
        return delegate().predecessors(node);
    }

    @Override
    public Set<N> successors(N node) {
        return delegate().successors(node);
    }

    @Override
    public Set<NodePair<N>> incidentEdges(N node) {
        return delegate().incidentEdges(node);
    }

    @Override
    public int degree(N node) {
        return delegate().degree(node);
    }

    @Override
    public int inDegree(N node) {
        return delegate().inDegree(node);
    }

    @Override
    public int outDegree(N node) {
        return delegate().outDegree(node);
    }

    @Override
    public boolean hasEdgeConnecting(N node, N otherNode) {
        return delegate().hasEdgeConnecting(node, otherNode);
    }

    @Override
    public boolean hasEdgeConnecting(NodePair<N> endpoints) {
        return delegate().hasEdgeConnecting(endpoints);
    }
}
