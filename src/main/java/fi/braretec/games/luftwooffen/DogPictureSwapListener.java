/*
 * Click handler for a swapped-in dog picture button; it opens the charity screen's info dialog
 * through the owning panel.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.framework.screen.ClickListener;

class DogPictureSwapListener implements ClickListener {
    final CharityPanel owner;

    DogPictureSwapListener(CharityPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        this.owner.charity.showInfoDialog();
    }
}
