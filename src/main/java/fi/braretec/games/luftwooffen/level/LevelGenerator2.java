/*
 * Builds a level of five 2000-wide sections starting at x 500. Each section gets a randomly chosen
 * diamond pattern plus 5 biscuits and 20 diamonds scattered at random. Every spawned element gets
 * a points value from its parallax factor and is added to the grid at its position. Update, render
 * and dispose all delegate to that grid.
 */
package fi.braretec.games.luftwooffen.level;

import com.badlogic.gdx.math.MathUtils;

import fi.braretec.framework.Game;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.graphics.ShapeRenderer;

public class LevelGenerator2 implements LevelObject {
	private final ElementGrid scene;

	public LevelGenerator2(int seed) {
		LevelDescription description = LevelGenerator.newLevel();
		// The grid spans 15000 by 512, which covers the last section's scatter range ending below
		// 10500.
		description.setSize(5 * 3000, 512);
		scene = LevelGenerator.generate(description);

		generateLevel();
	}

	@Override
	public void setSeed(int seed) {
	}
	
	@Override
	public float getLength() {
		return 50000;
	}
	
	@Override
	public ElementGrid getGrid() {
		return scene;
	}
	
	private void spawnBiscuit(float x, float y) {
		LevelElement biscuit = new Biscuit();
		biscuit.translate(x, y);
		// A parallax factor of 1, for example, gives a points value from 1000 to 1499.
		biscuit.addPoints((int) (LevelElement.getParallax(biscuit) * 1000 + Game.random.nextInt(500)));

		scene.addAtPosition(x, y, biscuit.points, biscuit);
	}

	private void spawnDiamond(float x, float y) {
		LevelElement diamond = new Diamond();
		diamond.translate(x, y);
		diamond.addPoints((int) (LevelElement.getParallax(diamond) * 1000 + Game.random.nextInt(500)));

		scene.addAtPosition(x, y, diamond.points, diamond);
	}

	private void spawnDiamondLine(float startX, float startY, float endX, float endY, int amount) {
		float deltaX = (endX - startX) / amount;
		float deltaY = (endY - startY) / amount;

		// i counts down from amount-1 to 0, so the end point itself is not spawned. With 20
		// diamonds over 1500 the step is 75, and the last diamond sits at startX+1425; an amount
		// of 0 spawns nothing.
		for (int i = amount; i > 0;) {
			i--;
			spawnDiamond(startX + i * deltaX, startY + i * deltaY);
		}
	}

	private void spawnWave(float startX, float endX, int amount, float startAngle) {
		float deltaX = (endX - startX) / amount;

		float waveWidth = 150;
		float offsetY = 250;
		float deltaAngle = 20;

		for (int i = amount; i > 0;) {
			i--;

			float x = startX + i * deltaX;

			float radians = startAngle * (float) (Math.PI / 180);
			// y ranges from 100 to 400 around 250. The angle starts at startAngle for the
			// rightmost diamond and rises 20 degrees per step moving left.
			float y = offsetY + MathUtils.sin(radians) * waveWidth;

			startAngle += deltaAngle;
			spawnDiamond(x, y);
		}
	}

	private void spawnSection(int sectionType, float offsetX) {
		switch (sectionType) {
			case 1:
				spawnWave(offsetX, offsetX + 1500, 20, 0);
				break;

			case 0:
				spawnDiamondLine(offsetX, 250, offsetX + 1500, 250, 20);
				break;

			case 2:
				spawnDiamondLine(offsetX, 450, offsetX + 1500, 100, 20);
				spawnDiamondLine(offsetX, 100, offsetX + 1500, 450, 20);
				break;

			case 3:
				spawnWave(offsetX, offsetX + 1500, 20, 180);
				spawnWave(offsetX, offsetX + 1500, 20, 0);
				break;

			case 4:
				spawnWave(offsetX, offsetX + 1500, 20, 0);
				break;
		}

		// The scatter runs for every section type, including values outside 0 to 4, which get no
		// pattern.
		for (int i = 0; i < 5; i++) {
			spawnBiscuit(offsetX + Game.random.nextInt(2000), 80 + Game.random.nextInt(400));
		}
		for (int i = 0; i < 20; i++) {
			spawnDiamond(offsetX + Game.random.nextInt(2000), 80 + Game.random.nextInt(400));
		}
	}

	private void generateLevel() {
		float startOffset = 500;

		spawnSection(Game.random.nextInt(5), startOffset + 0 * 2000);
		spawnSection(Game.random.nextInt(5), startOffset + 1 * 2000);
		spawnSection(Game.random.nextInt(5), startOffset + 2 * 2000);
		spawnSection(Game.random.nextInt(5), startOffset + 3 * 2000);
		spawnSection(Game.random.nextInt(5), startOffset + 4 * 2000);
	}

	@Override
	public void dispose() {
		scene.clear();
	}

	@Override
	public void render(GraphicsContext2 ctx) {
		scene.render(ctx);
	}

	@Override
	public void update(float targetX, GraphicsContext2 ctx) {
		scene.update(targetX, ctx);
	}

	@Override
	public void renderShapes(ShapeRenderer gfx, GraphicsContext2 ctx) {
		scene.renderShapes(gfx, ctx);
	}
}
