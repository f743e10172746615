package com.galraria.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.util.Base64;
import android.widget.TextView;

import com.galraria.AppStart;
import com.galraria.WallpaperStandIn;
import com.galraria.database.LocalDataDao;
import com.galraria.model.CareListResponse;
import com.galraria.model.NoticeInfo;
import com.galraria.model.PerfectListResponse;
import com.galraria.model.ResponseStatus;
import com.galraria.model.WallpaperAlbumResponse;
import com.galraria.model.WallpaperCategoryResponse;
import com.galraria.model.WallpaperGirlResponse;
import com.galraria.model.WallpaperInfo;
import com.galraria.model.WallpaperListResponse;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The wallpaper API calls, through the stand-in, back to the callback that asked. */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestsTest extends WallpaperStandIn {
	/** call name (d) to {code, result, params} */
	private final Map<String, Object[]> answers = new HashMap<String, Object[]>();
	private final ApiCallback callback = (params, url, code, result) -> answers.put(url.substring(url.indexOf("&d=") + 3),
			new Object[] { code, result, params == null ? null : new Bundle(params) });

	private Object[] answer(String call, Runnable request) throws InterruptedException {
		answers.remove(call);
		request.run();
		AppStart.await(() -> answers.containsKey(call));
		return answers.get(call);
	}

	private Object result(String call, Runnable request) throws InterruptedException {
		Object[] answer = answer(call, request);
		assertEquals(200, answer[0]);
		return answer[1];
	}

	@Test
	public void eachCallReachesTheStandInAndItsParsedResultTheCaller() throws Exception {
		PerfectListResponse perfects = (PerfectListResponse) result("getRecomListByPageArd", () -> ApiRequests.loadRecommendPage(1, callback));
		assertEquals(3, perfects.perfects.size());
		assertEquals("林小雨", perfects.perfects.get(0).girlName);
		assertEquals(4, perfects.perfects.get(0).pCount);
		assertTrue(perfects.perfects.get(0).url1.endsWith("/img/w1.png"));
		assertTrue(perfects.page.hasMorePages());

		WallpaperCategoryResponse categories = (WallpaperCategoryResponse) result("getGirlCateGoryArd", () -> ApiRequests.loadGirlCategories(1, callback));
		assertEquals("清纯", categories.categories.get(0).cateName);
		WallpaperAlbumResponse albums = (WallpaperAlbumResponse) result("getGirlAlbumArd", () -> ApiRequests.loadGirlAlbums(1, callback));
		assertEquals(12, albums.albums.get(1).albumCateId);
		albums = (WallpaperAlbumResponse) result("getAlbumListByIdArd", () -> ApiRequests.loadAlbumList(12, callback));
		assertEquals(1202, albums.albums.get(1).albumPaperId);
		WallpaperListResponse wallpapers = (WallpaperListResponse) result("getGirlListByCateGoryArd", () -> ApiRequests.loadGirlListByCategory(1, 2, callback));
		assertEquals(102, wallpapers.wallpapers.get(0).paperId);
		assertEquals("林小雨", wallpapers.wallpapers.get(0).girlName);

		// a like and a follow are counted and show in the girl's page; the like's state is kept
		ApiRequests.likePaper(ApiResultHandler.getInstance(), 101);
		AppStart.await(() -> LocalDataDao.getPrizeState(101) == 2);
		result("addZanArd", () -> ApiRequests.followGirl(callback, 1, true));
		WallpaperGirlResponse girl = (WallpaperGirlResponse) result("getGirlInfoByGirlIdArd", () -> ApiRequests.loadGirlInfo(1, 1, callback));
		assertEquals("13", girl.girl.zan);
		assertEquals("17", girl.girl.paperZan);
		assertEquals(4, girl.girl.totalCount);
		assertEquals("6", girl.wallpapers.get(0).paperZan);
		ResponseStatus liked = (ResponseStatus) result("addAlbumPaperZanArd", () -> ApiRequests.likeAlbumPaper(callback, 1101, 11));
		assertEquals("7", liked.message);

		CareListResponse cares = (CareListResponse) result("getPushDataArd", () -> ApiRequests.loadPushData("1#3", 0, callback));
		assertEquals(2, cares.cares.get(0).count);
		assertEquals("王佳佳", cares.cares.get(1).girlName);
		NoticeInfo notice = (NoticeInfo) result("getNotice", () -> ApiRequests.loadNotice(callback));
		assertEquals("新版本上线", notice.title);
		assertTrue(result("getDefaultPaperEveryDay", () -> ApiRequests.loadDefaultPapers(callback)) instanceof WallpaperInfo);

		ApiRequests.submitFeedback(ApiResultHandler.getInstance(), "很好用", "10086");
		AppStart.await(() -> ShadowToast.getLatestToast() != null);
		assertEquals("反馈成功，谢谢您的支持！", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
		assertEquals("很好用", server.feedback.get(0).get("content"));
		assertEquals("10086", server.feedback.get(0).get("contact"));
	}

	@Test
	public void theLastPageHasNoMore() throws Exception {
		PerfectListResponse perfects = (PerfectListResponse) result("getRecomListByPageArd", () -> ApiRequests.loadRecommendPage(2, callback));
		assertEquals(1, perfects.perfects.size());
		assertFalse(perfects.page.hasMorePages());
	}

	@Test
	public void anUnreadableAnswerGives610AndNoServerGives600() throws Exception {
		Object[] unknownGirl = answer("getGirlInfoByGirlIdArd", () -> ApiRequests.loadGirlInfo(1, 99, callback));
		assertEquals(610, unknownGirl[0]);
		assertNull(unknownGirl[1]);
		server.stop();
		Object[] noServer = answer("getNotice", () -> ApiRequests.loadNotice(callback));
		assertEquals(600, noServer[0]);
		assertNull(noServer[1]);
	}

	@Test
	public void aFailedLikeIsKeptAsNotLiked() throws Exception {
		ApiRequests.likePaper(ApiResultHandler.getInstance(), 999);
		AppStart.await(() -> LocalDataDao.getPrizeState(999) == 0);
	}

	@Test
	public void theSignIsTheXorOfTheValuesDigestWithTheSecretsInBase64() throws Exception {
		Bundle params = new Bundle();
		params.putInt("page", 2);
		params.putString("channel", "guanwang");
		StringBuilder values = new StringBuilder();
		for (String key : params.keySet()) {
			values.append(params.get(key));
		}
		byte[] digest = md5Hex(values.toString()).getBytes(StandardCharsets.UTF_8);
		String key = md5Hex("");
		for (int i = 0; i < digest.length; i++) {
			digest[i] ^= key.charAt(i % key.length());
		}
		String sign = Base64.encodeToString(digest, Base64.NO_WRAP);

		RequestTask task = RequestTask.obtain(ApiRequests.API_URL, HttpMethod.POST, null, params);
		assertEquals("sign", task.params.get(2).getName());
		assertEquals(sign, task.params.get(2).getValue());
		task = RequestTask.obtain(ApiRequests.API_URL, HttpMethod.POST, null, new Bundle());
		assertEquals("sign_parm", task.params.get(0).getName());
		assertEquals("sign", task.params.get(0).getValue());
	}

	@Test
	public void withNoFollowsTheCareListIsEmpty() throws Exception {
		Object[] answer = answer("getPushDataArd", () -> ApiRequests.loadPushData(LocalDataDao.joinGirlIds(LocalDataDao.getFollowList()), 0, callback));
		assertNull(((Bundle) answer[2]).getString("girlStr"));
		assertEquals(0, ((CareListResponse) answer[1]).cares.size());
	}

	private static String md5Hex(String text) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}
}
