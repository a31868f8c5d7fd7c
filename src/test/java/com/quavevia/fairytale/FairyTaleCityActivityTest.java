package com.quavevia.fairytale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.utils.GdxNativesLoader;

@RunWith(RobolectricTestRunner.class)
public class FairyTaleCityActivityTest {

	@Test
	public void onCreateBuildsTheGameAndItsNativeDialogsFromTheResources() throws Exception {
		GdxNativesLoader.disableNativesLoading = true;
		FairyTaleCityActivity activity = Robolectric.buildActivity(FairyTaleCityActivity.class).create().get();

		Field field = FairyTaleCityActivity.class.getDeclaredField("game");
		field.setAccessible(true);
		SocialGame game = (SocialGame) field.get(activity);
		assertEquals(1, game.getState());
		GameTwitter twitter = game.gTwitter;
		assertNotNull(twitter.reviewEdit);
		assertNotNull(twitter.sendBtn);
		assertEquals(activity.getString(R.string.tf_twitter_text), twitter.reviewEdit.getHint().toString());
	}
}
