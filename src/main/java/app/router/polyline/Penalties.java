package app.router.polyline;

/**
 * The penalties and weights of the cost models.
 */
class Penalties {
    double bendPenalty;
    double groupPenalty;
    double crossingWeight;
    double distanceWeight;
    double weight;

    double getBendPenalty() {
        return bendPenalty;
    }

    double getGroupPenalty() {
        return groupPenalty;
    }

    double crossingWeight() {
        return crossingWeight;
    }

    double getDistanceWeight() {
        return distanceWeight;
    }

    // Weight of the edge-to-node spacing; with the spacing it shrinks the target intervals.
    double getWeight() {
        return weight;
    }
}
