/*
 * Wraps a PlayerRank so that it sorts by biscuit count in ascending order. A rank with 10 biscuits
 * compared with one with 25 returns -1 and comes first; equal counts return 0.
 */
package fi.braretec.games.luftwooffen.menus;

class PlayerRankComparator implements Comparable
{
    final FlightTransition             transition;
    final PlayerRank  rank;
    
    @Override
    public int compareTo(final Object o) {
        return this.compareRank((PlayerRankComparator)o);
    }
    
    public PlayerRankComparator(final FlightTransition transition, final PlayerRank it) {
        this.transition = transition;
        this.rank = it;
    }
    
    public int compareRank(final PlayerRankComparator other) {
        if (other.rank.biscuits > this.rank.biscuits) {
            return -1;
        }
        if (other.rank.biscuits < this.rank.biscuits) {
            return 1;
        }
        return 0;
    }
}
