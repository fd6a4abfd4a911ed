/*
 * Checks that App.createTestBar puts one button per label into a bar added to the activity's
 * content, and that clicks reach the listener.
 */
package com.telteza.base;

import android.view.View;
import android.view.ViewGroup;

import com.telteza.BEActivity;
import com.telteza.EngineTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class TestBarTest extends EngineTest {
	@Test
	public void clickReachesTheListenerWithTheLabelIndex() {
		BEActivity activity = launch();
		List<Object> clicked = new ArrayList<>();
		App.createTestBar(new String[]{"广告", "支付", "分享"}, v -> clicked.add(v.getTag()));
		idle();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The bar is the first child of the content's last child.
		ViewGroup bar = (ViewGroup) ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
		assertEquals(3, bar.getChildCount());
		assertEquals("支付", ((android.widget.Button) bar.getChildAt(1)).getText().toString());
		bar.getChildAt(2).performClick();
		bar.getChildAt(1).performClick();
		// Each button's tag is its label index, collected in click order: 2, then 1.
		assertEquals(List.of(2, 1), clicked);
	}
}
