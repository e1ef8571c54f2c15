package fi.braretec.framework.graphics;

/**
 * Renders a whole group (e.g. particles) at its place in the depth-sorted queue of a GraphicsContext2.
 */
public interface Renderer {
  /**
   * Called during endSprites, so g.draw() draws at once.
   */
  void render(GraphicsContext2 g);
}
