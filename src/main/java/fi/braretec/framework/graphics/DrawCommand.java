package fi.braretec.framework.graphics;

/**
 * Something drawn at its place in the depth-sorted queue of a GraphicsContext2.
 */
public interface DrawCommand {
  /**
   * Runs while the queue is drawn, so g.draw() goes straight to the batch.
   */
  void draw(GraphicsContext2 g);
}
