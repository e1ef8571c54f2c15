/*
 * Rank tiers keyed by biscuit threshold, declared out of threshold order. icon and rankImage stay
 * null until assigned, and every user of the enum shares them.
 */
package fi.braretec.games.luftwooffen.menus;

import fi.braretec.framework.animation.TextureAsset;

enum PlayerRank {
    Rookie(0), Airdog(100), Captain(1000), Ace(50000), HotDog(10000);
    TextureAsset icon;
    TextureAsset rankImage;
    final int biscuits;

    private PlayerRank(int biscuits) {
        this.biscuits = biscuits;
    }

    public void setRankIcon(TextureAsset icon) {
        this.icon = icon;
    }

    public void setRankImage(TextureAsset rankImage) {
        this.rankImage = rankImage;
    }
}
