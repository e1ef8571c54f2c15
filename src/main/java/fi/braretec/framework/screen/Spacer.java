/*
 * Declares a public class with no fields or methods, so its instances carry no state.
 */
package fi.braretec.framework.screen;

public class Spacer {
}
