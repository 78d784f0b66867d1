/*
 * Checks that YAMLFlattener, a method called on a new instance, turns nested YAML text into a flat
 * map keyed by dotted paths. Scalars keep their YAML types and empty maps leave no key. A list is
 * stored both as a String array under its own key and element by element under indexed keys.
 */
package rtr.utilities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
		// The whole list is kept as text; "tips[1]" picks the second element.
		assertEquals("two", flat.get("mainMenu.tips[1]"));
	}

	@Test
	public void emptyValueAndListOfNumbersStillFlatten() {
		// An empty text and a list of numbers, as a language file may hold them.
		Map<String, Object> flat = new YAMLFlattener().YAMLFlattener("a:\nb: [1, 2]\n");

		assertTrue("the empty value keeps its key", flat.containsKey("a"));
		// "a:" with no value keeps its key but maps to null.
		assertNull("the empty value is null", flat.get("a"));
		assertArrayEquals("the list is kept as text", new String[] {"1", "2"}, (String[]) flat.get("b"));
		// The array holds the text "1", "2", while the indexed key keeps the number 2 as an
		// Integer.
		assertEquals("each number keeps its index", 2, flat.get("b[1]"));
	}
}
