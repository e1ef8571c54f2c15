/*
 * Row in the controls popup that shows one, two or three control icons with a label and selects
 * its control scheme when released over its area. layout anchors the icons 100 units right of the
 * target's left corner, at half its height. While pressed, drawCollapsed draws a gray highlight
 * and uses frame time 0.5 of each icon animation. A release inside marks the row pressed and
 * stores controlIndex in savegame field c. A release elsewhere unmarks it.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;

import fi.braretec.framework.Settings2;
import fi.braretec.framework.physics.Collisions;
import fi.braretec.framework.screen.AnimatedWidget;

class ControlsHintButton extends AnimatedWidget
{
  final ControllsPopup owner;
  private final ControllsPopup.ControlType[] controlTypes;
  private final String label;
  boolean pressed;
  final int controlIndex;
  private float anchorX;
  private float anchorY;
  
  public ControlsHintButton(ControllsPopup owner, String label, int index, ControllsPopup.ControlType... types)
  {
    super(1.0F, 1.0F);
    this.owner = owner;
    this.controlTypes = types;
    this.label = label;
    this.controlIndex = index;
  }
  
  @Override
  protected void drawExpanded(SpriteBatch batch) {}
  
  @Override
  protected void drawCollapsed(SpriteBatch batch)
  {
    float stateTime = 0.0F;

    if (this.pressed) {
      // The sprite batch is ended around the shape drawing and begun again afterwards, so the
      // rectangles sit under the icons drawn next.
      batch.end();
      ControllsPopup.graphics.shapes.fillRect(this.target.corner.x, this.target.corner.y, this.target.width - 1.0F, this.target.height, Color.GRAY);
      ControllsPopup.graphics.shapes.drawRect(this.target.corner.x + 1.0F, this.target.corner.y, this.target.width - 2.0F, this.target.height, Color.BLACK);

      batch.begin();
      // Pressed rows draw each animation at time 0.5 instead of 0.
      stateTime = 0.5F;
    }

    if (this.controlTypes.length == 1)
    {
      if (this.controlTypes[0] == ControllsPopup.ControlType.Pedals) {
        // For index 8 the pedals are drawn with x scale -1, mirrored horizontally.
        float flip = this.controlIndex == 8 ? -1.0F : 1.0F;
        this.controlTypes[0].anim.draw(stateTime, this.anchorX, this.anchorY, flip, 1.0F, 0.0F, batch);
      } else {
        this.controlTypes[0].anim.draw(stateTime, this.anchorX, this.anchorY, batch);
      }
    }
    else if (this.controlTypes.length == 2)
    {
      // Two icons sit either side of a plus sign, 55 units left and 40 right of the anchor.
      this.owner.titleFont.draw(batch, "+", this.anchorX - 19.0F, this.anchorY + 37.0F);

      this.controlTypes[0].anim.draw(stateTime, this.anchorX - 55.0F, this.anchorY, 0.5F, 0.0F, batch);
      this.controlTypes[1].anim.draw(stateTime, this.anchorX + 40.0F, this.anchorY, 0.5F, 0.0F, batch);
    }
    else
    {
      // This branch draws the first three types: two raised by 10 beside the plus sign and one 30
      // below the anchor.
      this.owner.titleFont.draw(batch, "+", this.anchorX - 19.0F, this.anchorY + 47.0F);

      this.controlTypes[0].anim.draw(stateTime, this.anchorX - 55.0F, this.anchorY + 10.0F, 0.5F, 0.0F, batch);
      this.controlTypes[1].anim.draw(stateTime, this.anchorX + 40.0F, this.anchorY + 10.0F, 0.5F, 0.0F, batch);
      this.controlTypes[2].anim.draw(stateTime, this.anchorX, this.anchorY - 30.0F, 0.5F, 0.0F, batch);
    }

    // The label wraps within 200 units, starting 100 right of the anchor and 60 above it.
    this.owner.labelFont.draw(batch, this.label, 100.0F + this.anchorX, 60.0F + this.anchorY, 200.0F, Align.left, true);
  }
  
  @Override
  protected void layout() {
    this.anchorX = (this.target.corner.x + 100.0F);
    this.anchorY = (this.target.corner.y + this.target.height * 0.5F);
  }
  
  @Override
  public void onTouchDown(float x, float y) {}
  
  @Override
  public void onTouchDragged(float x, float y) {}
  
  @Override
  public void onTouchUp(float x, float y)
  {
    // Touch coordinates are converted to virtual space before the hit test against target.
    x = Settings2.toVirtualX(x);
    y = Settings2.toVirtualY(y);

    if (Collisions.rectContainsPoint(this.target, x, y)) {
      this.pressed = true;
      // The chosen index is written straight into the savegame.
      LuftWooffen.savegame.c = this.controlIndex;
    } else {
      this.pressed = false;
    }
  }
}
