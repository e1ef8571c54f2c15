package fi.braretec.games.luftwooffen;

/**
 * The popup showing the current charity's description.
 */
class InfoPopup extends MessagePopup {
}
