/*
 * Checks how the host Partner resolves partner codes and how PartnerExt reads the "app.ext"
 * config. A code is stored in thousands, so a short code and a code with extra low digits lead to
 * the same child. Unknown types give null and add nothing. A type in the table creates its class,
 * registers it, and later lookups find it.
 */
package com.telteza.base;

import android.content.Context;

import com.telteza.EngineTest;
import com.telteza.engine.ShadowBEApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class PartnerTest extends EngineTest {
	@Test
	public void getPartnerNormalisesCodesAndFollowsTheTypeTable() {
		launch();
		Context context = RuntimeEnvironment.getApplication();
		Partner host = Partner.getHost();
		Partner facebook = host.findPartner(47);

		assertSame(facebook, host.getPartner(context, 47));
		// Both 47 and 47012 lead to the child whose code is 47000, since 47012 and 47 share the
		// thousands part 47.
		assertSame(facebook, host.getPartner(context, 47012));
		assertEquals(47000, facebook.getCode());

		int children = host.getChildren().size();
		// An unknown type returns null and does not add a child.
		assertNull(host.getPartner(context, 99));
		assertEquals(children, host.getChildren().size());

		// Type 64 yields a GooglePlayPartner with code 64000, and it is registered so that
		// findPartner(64) returns the same object.
		Partner store = host.getPartner(context, 64);
		assertTrue(store instanceof GooglePlayPartner);
		assertEquals(64000, store.getCode());
		assertSame(store, host.findPartner(64));
	}

	@Test
	public void appExtListsPartnerCodesUntilABadEntry() {
		launch();
		// The entries are split on ';'. "2,x" gives 2000, the empty entry adds nothing, 47 gives
		// 47000, and parsing stops at "bad", so 5 is never read.
		ShadowBEApplication.config.put("app.ext", "2,x;;47;bad;5");
		embedded();
		List<PartnerExt> list = PartnerExt.parseExtList();
		assertEquals(2, list.size());
		assertEquals(2000, list.get(0).getCode());
		assertEquals(47000, list.get(1).getCode());
	}
}
