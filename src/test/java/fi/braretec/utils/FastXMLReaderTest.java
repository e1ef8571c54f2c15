package fi.braretec.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FastXMLReaderTest {
	private static final String ITEMS =
			"<items><item name=\"wing\" price=\"12\" x=\"1.5\"/><group><item name=\"tail\">text</item></group></items>";

	@Test
	public void parsesElementsAttributesAndText() {
		XmlElement root = FastXMLReader.parseString(ITEMS);
		assertEquals("items", root.getName());
		assertEquals(2, root.getChildCount());
		XmlElement wing = root.findChild("item");
		assertEquals("wing", wing.getAttribute("name"));
		assertEquals(12, wing.getIntAttribute("price", 0));
		assertEquals(1.5f, wing.getFloatAttribute("x", 0f), 0f);
		assertEquals(7, wing.getIntAttribute("missing", 7));
		assertEquals("group", root.getChild(1).getName());
		assertNull(root.getChild(2));
		XmlElement tail = root.findDescendant("group").getFirstChild();
		assertEquals("tail", tail.getAttribute("name"));
		assertEquals("text", tail.getText());
	}

	@Test
	public void writesBackWhatItRead() {
		XmlElement root = FastXMLReader.parseString(ITEMS);
		XmlElement copy = FastXMLReader.parseString(root.toString());
		assertEquals(root.toString(), copy.toString());
		assertEquals("tail", copy.getChild(1).getFirstChild().getAttribute("name"));
	}

	@Test
	public void removesChildrenAndEditsAttributes() {
		XmlElement root = FastXMLReader.parseString(ITEMS);
		root.removeChild(root.getChild(0));
		assertEquals(1, root.getChildCount());
		assertEquals("group", root.getFirstChild().getName());
		root.setAttribute("count", 3);
		assertTrue(root.toString().contains("count=\"3\""));
		assertEquals(3, root.copy().getIntAttribute("count", 0));
	}
}
