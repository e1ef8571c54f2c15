/*
 * Click handler for the first dog picture created by showDogPicture; it opens the charity screen's
 * info dialog.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.framework.screen.ClickListener;

class DogPictureTapListener implements ClickListener {
    final CharityPanel owner;

    DogPictureTapListener(CharityPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        this.owner.charity.showInfoDialog();
    }
}
