package it.ralrator.utilities.random;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class RandomTest {

	@Test
	void drawsWithinBounds() {
		// With 200 draws from 1 to 3, all three values must appear, so the upper bound of
		// randomInts is inclusive.
		int[] ints = Random.randomInts(1, 3, 200);
		assertEquals(Set.of(1, 2, 3), Arrays.stream(ints).boxed().collect(Collectors.toSet()));
		// Doubles, by contrast, stay below the upper bound of 5.
		assertTrue(Arrays.stream(Random.randomDouble(2, 5, 100)).allMatch(d -> d >= 2 && d < 5));
		assertTrue(List.of("a", "b").contains(Random.randomChoice(List.of("a", "b"))));
		assertNull(Random.randomChoice());
		Set<Boolean> booleans = new HashSet<>();
		for (int i = 0; i < 100; i++) {
			booleans.add(Random.randomBoolean());
		}
		assertEquals(2, booleans.size());
		assertTrue(Random.randomString(40, false, true, true).matches("[A-Z0-9]{40}"));
		assertTrue(Random.randomString(40, true, false, true).matches("[A-Za-z]{40}"));
		for (int i = 0; i < 20; i++) {
			assertTrue(List.of(Color.RED, Color.PINK).contains(Random.randomColor(new Color[] {Color.RED, Color.PINK})));
		}
		Color custom = new Color(1, 2, 3);
		// Run preemptively so a pick that loops on a one-color or empty array fails after five
		// seconds instead of hanging the suite.
		assertTimeoutPreemptively(Duration.ofSeconds(5), () -> {
			assertEquals(custom, Random.randomColor(new Color[] {custom}));
			assertNull(Random.randomColor(new Color[0]));
		});
	}

}
