package com.torriro.orgin.paid.VitalPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VitalActivityTest {
	private VitalActivity activity;

	@Before
	public void setUp() {
		Host.prepare();
	}

	@After
	public void tearDown() {
		Host.delete(Host.ROOT);
	}

	private VitalActivity browse(Intent intent) throws Exception {
		activity = Host.start(VitalActivity.class, intent);
		Host.waitFor(() -> activity.getListAdapter() != null);
		return activity;
	}

	private List<String> rows() {
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < activity.getListAdapter().getCount(); i++) {
			rows.add(((IconifiedText) activity.getListAdapter().getItem(i)).getText());
		}
		return rows;
	}

	private void tap(String name) throws Exception {
		ListView list = activity.getListView();
		shadowOf(list).performItemClick(rows().indexOf(name));
		Host.waitFor(() -> activity.getListAdapter() != null);
	}

	@Test
	public void startRefusesTheLicenceThenListsAndEntersAFolder() throws Exception {
		Host.file("movies/clip.mp4");
		Host.file("a.mp4");
		browse(new Intent(Intent.ACTION_MAIN));

		assertTrue(activity.isFinishing());
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals("http://market.android.com/details?id=com.torriro.orgin.paid.VitalPlayer",
				store.getDataString());
		assertEquals(List.of("movies", "a.mp4"), rows());

		tap("movies");
		assertEquals(List.of("..", "clip.mp4"), rows());
	}
}
