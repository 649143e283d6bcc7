package shop.ultracore.core.nms;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class VersionTest {

	@Test
	void parsesAndCompares() {
		Version version = new Version("1.16.5-R0.1-SNAPSHOT");
		// The -R0.1-SNAPSHOT suffix is dropped and a missing patch counts as 0: 1.16.5 gives 1165,
		// 1.17 gives 1170.
		assertEquals(1165, version.getAsNumber());
		assertEquals(1170, new Version("1.17").getAsNumber());
		assertTrue(version.isLower("1.17"));
		assertTrue(new Version("1.17").isHigher(version));
		assertTrue(version.isEqual("1.16.5"));
		assertTrue(version.isHigherOrEqual("1.16.1") && version.isLowerOrEqual("1.16.5"));
		assertFalse(version.isLegacy());
		assertTrue(new Version("1.12.2").isLegacy());
	}

}
