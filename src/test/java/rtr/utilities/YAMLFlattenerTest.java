package rtr.utilities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Map;

import org.junit.Test;

public class YAMLFlattenerTest {

	@Test
	public void flattensNestedTextTreeIntoDottedTextKeys() {
		Map<String, Object> flat = new YAMLFlattener().YAMLFlattener(
				"mainMenu:\n  play:\n    text: Play\n    revision: 2\n  empty: {}\n  tips: [one, two]\n");

		assertEquals("Play", flat.get("mainMenu.play.text"));
		assertEquals(2, flat.get("mainMenu.play.revision"));
		assertFalse(flat.containsKey("mainMenu.empty"));
		assertArrayEquals(new String[] {"one", "two"}, (String[]) flat.get("mainMenu.tips"));
		assertEquals("two", flat.get("mainMenu.tips[1]"));
	}
}
