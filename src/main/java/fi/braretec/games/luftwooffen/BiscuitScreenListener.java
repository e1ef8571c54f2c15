/*
 * Click handler that asks the platform's ad service for credits for the owning panel's charity,
 * tagged "biscuit".
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.framework.Game;
import fi.braretec.framework.screen.ClickListener;

class BiscuitScreenListener implements ClickListener {
  final CharityPanel owner;
  
  BiscuitScreenListener(CharityPanel owner) { this.owner = owner; }
  
  @Override
  public void onClick() {
    Game.getInstance().platform.getAds().requestCredits(this.owner.charity, "biscuit", true);
  }
}
