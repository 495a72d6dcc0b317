package app.router.polyline;

/**
 * Told when the search has routed an entry.
 */
interface CostListener {
    void onRouted(PenaltyContext route, LayoutElement element, byte flags);
}
