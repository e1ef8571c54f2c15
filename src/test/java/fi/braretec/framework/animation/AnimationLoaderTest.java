/*
 * Feeds an inline texture library through AnimationXmlListener, then an animation library through
 * AnimationLoader, and checks the static state both leave behind. Page size, pages and regions go
 * into static fields of AnimationManager. Animation parts then refer to regions by their index in
 * that list. The textures must be parsed first, because the animation parts resolve against those
 * regions. Because the state is static, it carries over into any test that runs later in the same
 * JVM.
 */
package fi.braretec.framework.animation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Files;
import com.badlogic.gdx.files.FileHandle;

import fi.braretec.utils.FastXMLReader;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AnimationLoaderTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * One 512x256 page with id 0, plus two regions on it: "wing" is region index 0 and "tail" is
	 * region index 1, in document order.
	 */
	private static final String TEXTURES = "<lib><pages><t i=\"0\" w=\"512\" h=\"256\"/></pages>"
			+ "<regions><re n=\"wing\" t=\"0\" x=\"4\" y=\"8\" w=\"32\" h=\"16\"/>"
			+ "<re n=\"tail\" t=\"0\" x=\"40\" y=\"0\" w=\"8\" h=\"8\"/></regions></lib>";

	/**
	 * "plane" has keyframes 0 and 3 at d=0.1. Its second frame has two parts: region 1 first, then
	 * region 0 flipped. "prop" has a single frame.
	 */
	private static final String ANIMATIONS = "<root><anims>"
			+ "<a n=\"plane\" d=\"0.1\"><f kf=\"0\"><p re=\"0\" x=\"2\"/></f>"
			+ "<f kf=\"3\"><p re=\"1\"/><p re=\"0\" fl=\"1\"/></f></a>"
			+ "<a n=\"prop\" d=\"0.05\"><f kf=\"0\"><p re=\"1\"/></f></a>"
			+ "</anims></root>";

	@Test
	public void readsTexturesThenAnimations() throws Exception {
		Gdx.files = new Lwjgl3Files();
		// The listener writes straight into AnimationManager's static fields, which is why the
		// assertions after it read those fields instead of any return value.
		new FastXMLReader().parseStream(new ByteArrayInputStream(TEXTURES.getBytes(StandardCharsets.UTF_8)),
				new AnimationXmlListener(), 3);

		assertEquals(512, AnimationManager.pageWidth);
		assertEquals(256, AnimationManager.pageHeight);
		assertEquals(1, AnimationManager.pages.size);
		assertEquals(2, AnimationManager.regions.size);
		final AtlasRegion tail = AnimationManager.regions.get(1);
		assertEquals("tail", tail.name);
		assertEquals(40, tail.regionX);
		assertEquals(8, tail.regionHeight);
		// A region is linked to the very page object that was created for its t attribute, not to
		// a copy.
		assertSame(AnimationManager.pages.first(), tail.getPage());

		final File file = tmp.newFile("animations");
		Files.write(file.toPath(), ANIMATIONS.getBytes(StandardCharsets.UTF_8));
		AnimationLoader.parseLibrary(new FileHandle(file));

		assertTrue(AnimationLoader.hasAnimation("prop"));
		assertFalse(AnimationLoader.hasAnimation("boat"));
		final AnimationClip plane = AnimationLoader.findAnimation("plane");
		assertEquals(2, plane.frames.size);
		assertArrayEquals(new int[] { 0, 3 }, plane.frameStarts);
		// 0.4 is d=0.1 times four, the four steps from keyframe 0 through keyframe 3.
		assertEquals(0.4f, plane.duration, 1e-6f);
		assertEquals(2f, plane.frames.get(0).parts[0].x, 0f);
		// re="1" in the second frame resolves to the same AtlasRegion object read at index 1
		// above.
		assertSame(tail, plane.frames.get(1).parts[0].part);
		assertEquals(2, plane.frames.get(1).parts.length);
		// a parsed animation leaves the library
		assertFalse(AnimationLoader.hasAnimation("plane"));
		// A name that was never in the library gives null, not an exception.
		assertNull(AnimationLoader.findAnimation("boat"));
	}
}
