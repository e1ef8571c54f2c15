package fi.braretec.games.luftwooffen.level;

/**
 * If present in an ElementGroup, changes the parameters of target element group's density curve.
 */
class ElementOperation {
    final LevelGenerator owner;
    ElementOperation next;
    String targetName;
    LevelElementDensityCurve.DensityOperator operator;
    float value;

    /**
     * The head node built by ElementGroup also uses this constructor and keeps null target,
     * operator and value fields; only the nodes after it are applied.
     */
    public ElementOperation(LevelGenerator owner) {
        this.owner = owner;

    }
}
