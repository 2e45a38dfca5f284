/*
 * Builds a network view that answers each graph query by forwarding it to whatever delegate()
 * returns, so a subclass only has to supply delegate() and can override single queries. delegate()
 * is called again on every query rather than cached, so the backing network is looked up each
 * time. The two unchecked adjacency methods go through this class's own successors and
 * predecessors instead of calling the delegate directly.
 */
package unnamed;

import com.google.common.graph.ElementOrder;
import com.google.common.graph.ElementTypesAreNonnullByDefault;

import java.util.Set;

import javax.annotation.CheckForNull;

/**
 * An abstract class for implementing <i>delegating</i> graphs, which forward all their method calls
 * to another graph.
 */
@ElementTypesAreNonnullByDefault
public abstract class DelegatingNetwork<N, E> extends BaseNetwork<N, E> {
  /** Returns the backing delegate instance that methods are forwarded to. */
  public abstract NetworkView<N, E> delegate();

  @Override
  public Set<N> nodes() {
    return delegate().nodes();
  }

  @Override
  public Set<E> edges() {
    return delegate().edges();
  }

  @Override
  public boolean isDirected() {
    return delegate().isDirected();
  }

  @Override
  public boolean allowsParallelEdges() {
    return delegate().allowsParallelEdges();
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
  public ElementOrder<E> edgeOrder() {
    return delegate().edgeOrder();
  }

  @Override
  public Set<N> adjacentNodes(N node) {
    // Node arguments are passed on unchanged; any check for unknown nodes happens in the delegate.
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

  /**
   * The cast to N is unchecked under erasure, so a node of the wrong type is not rejected here.
   * Routing through this.successors means a subclass override of successors also covers this path.
   */
  @Override
  public Iterable successorsUnchecked(Object node) {
    return successors((N) node);
  }

  @Override
  public Iterable predecessorsUnchecked(Object node) {
    // Same pattern for predecessors: an unchecked cast, then this class's own predecessors.
    return predecessors((N) node);
  }

  @Override
  public Set<E> incidentEdges(N node) {
    return delegate().incidentEdges(node);
  }

  @Override
  public Set<E> inEdges(N node) {
    return delegate().inEdges(node);
  }

  @Override
  public Set<E> outEdges(N node) {
    return delegate().outEdges(node);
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
  public NodePair<N> incidentNodes(E edge) {
    return delegate().incidentNodes(edge);
  }

  @Override
  public Set<E> adjacentEdges(E edge) {
    return delegate().adjacentEdges(edge);
  }

  @Override
  public Set<E> edgesConnecting(N nodeU, N nodeV) {
    // The node-pair form and the NodePair form are forwarded separately, so a subclass that
    // overrides one does not change the other.
    return delegate().edgesConnecting(nodeU, nodeV);
  }

  @Override
  public Set<E> edgesConnecting(NodePair<N> endpoints) {
    return delegate().edgesConnecting(endpoints);
  }

  @Override
  @CheckForNull
  public E edgeConnectingOrNull(N nodeU, N nodeV) {
    // May return null, as the CheckForNull annotation allows, when the delegate finds no
    // connecting edge.
    return delegate().edgeConnectingOrNull(nodeU, nodeV);
  }

  @Override
  @CheckForNull
  public E edgeConnectingOrNull(NodePair<N> endpoints) {
    return delegate().edgeConnectingOrNull(endpoints);
  }

  @Override
  public boolean hasEdgeConnecting(N nodeU, N nodeV) {
    return delegate().hasEdgeConnecting(nodeU, nodeV);
  }

  @Override
  public boolean hasEdgeConnecting(NodePair<N> endpoints) {
    return delegate().hasEdgeConnecting(endpoints);
  }
}
