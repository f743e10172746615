package com.selbebex;

import static com.galraria.AppStart.await;
import static com.galraria.AppStart.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galraria.login.LoginLauncher;
import com.selbebex.accountmanger.AccountSharedPreferencesManager;
import com.selbebex.proxy.LoginListener;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AccountServer;

/** Log-in, registration, the signed-in view and the account pages, from LoginLauncher.start to the account stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest {
	private static final String BASE = "http://127.0.0.1:" + AccountServer.PORT;
	private AccountServer server;
	private Activity host;
	private final List<String> heard = new ArrayList<String>();
	private final LoginListener listener = new LoginListener() {
		public void onLogin(Context context, int type) {
			heard.add("login " + type);
		}

		public void onLogout(Context context, int type) {
			heard.add("logout " + type);
		}

		public void onLoginCancle(Context context, int type) {
			heard.add("cancel " + type);
		}

		public void onLoginError(Context context, int type) {
			heard.add("error " + type);
		}
	};

	@Before
	public void start() throws Exception {
		server = new AccountServer();
		host = Robolectric.setupActivity(Activity.class);
	}

	@After
	public void stop() {
		server.stop();
	}


	private ActivityController<UserCenterActivity> openUserCenter() {
		LoginLauncher.start(host, listener);
		return Robolectric.buildActivity(UserCenterActivity.class, next(UserCenterActivity.class)).setup();
	}

	private static <T extends Activity> T open(Class<T> type) {
		return Robolectric.buildActivity(type, next(type)).setup().get();
	}

	private static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void click(Activity activity, int id) {
		assertTrue(activity.findViewById(id).performClick());
	}

	private void logIn(UserCenterActivity center, String name, String password) throws InterruptedException {
		int toasts = ShadowToast.shownToastCount();
		type(center, R.id.text_username, name);
		type(center, R.id.text_password, password);
		click(center, R.id.button_login);
		await(() -> center.isFinishing() || ShadowToast.shownToastCount() > toasts);
	}

	private static String post(String path, String form) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(BASE + path).openConnection();
		connection.setDoOutput(true);
		connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
		return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	private JSONObject registerAccount(String phone, String password) throws Exception {
		post("/mobile/phone/sendPhoneCode", "phone=" + phone);
		return new JSONObject(post("/mobile/phone/reg",
				"phone=" + phone + "&password=" + password + "&validate=" + server.codeFor(phone)));
	}

	private void signIn(JSONObject account) throws Exception {
		AccountSharedPreferencesManager.saveLoginInfo(host, account.getString("uid"), account.getString("passid"),
				account.getString("token"), account.getString("sec"), account.getString("username"), null);
	}

	@Test
	public void logInWithNameAndPassword() throws Exception {
		registerAccount("13800000001", "abc12345");
		UserCenterActivity center = openUserCenter().get();

		logIn(center, "13800000001", "abc12346");
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(center.isFinishing());

		logIn(center, "13800000001", "abc12345");
		assertTrue(center.isFinishing());
		assertEquals(List.of("login 0"), heard);
		assertEquals("13800000001", AccountSharedPreferencesManager.getInstance(host).getUsername());
	}

	@Test
	public void logInAsksForTheCaptchaAfterFailedTries() throws Exception {
		registerAccount("13800000001", "abc12345");
		UserCenterActivity center = openUserCenter().get();
		View check = center.findViewById(R.id.layout_check);
		logIn(center, "13800000001", "x123456");
		logIn(center, "13800000001", "x123456");
		assertEquals(View.GONE, check.getVisibility());

		logIn(center, "13800000001", "abc12345");
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, check.getVisibility());
		ImageView image = (ImageView) center.findViewById(R.id.loginimg_check);
		await(() -> image.getDrawable() instanceof BitmapDrawable && server.lastCaptcha != null);

		type(center, R.id.editText_check, server.lastCaptcha);
		logIn(center, "13800000001", "abc12345");
		assertTrue(center.isFinishing());
		assertEquals(List.of("login 0"), heard);
	}

	@Test
	public void registerANewPhoneNumberAndSignIn() throws Exception {
		ActivityController<UserCenterActivity> controller = openUserCenter();
		click(controller.get(), R.id.tv_register);
		controller.pause();

		RegisterInputPhoneActivity input = open(RegisterInputPhoneActivity.class);
		type(input, R.id.input_phone_edit, "13900000002");
		click(input, R.id.button_next);
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		await(input::isFinishing);

		RegisterVerifyCodeActivity verify = open(RegisterVerifyCodeActivity.class);
		type(verify, R.id.edit_code, server.codeFor("13900000002"));
		click(verify, R.id.button_commit);
		await(verify::isFinishing);

		RegisterPasswordActivity password = open(RegisterPasswordActivity.class);
		type(password, R.id.reg_password_edt, "abc12345");
		type(password, R.id.reg_passwordd_edt, "abc12345");
		click(password, R.id.reg_ok);
		await(() -> "恭喜，注册成功！".equals(text(password, R.id.error_password)));
		assertEquals("13900000002", AccountSharedPreferencesManager.getInstance(host).getUsername());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(password.isFinishing());

		controller.resume();
		assertTrue(controller.get().isFinishing());
		assertEquals(List.of("login 0"), heard);
	}

	@Test
	public void registrationRefusesATakenNumberAWrongCodeAndWeakPasswords() throws Exception {
		registerAccount("13800000001", "abc12345");
		RegisterInputPhoneActivity input = Robolectric.setupActivity(RegisterInputPhoneActivity.class);
		type(input, R.id.input_phone_edit, "13800000001");
		click(input, R.id.button_next);
		await(() -> ShadowDialog.getLatestDialog() != null);
		Dialog taken = ShadowDialog.getLatestDialog();
		assertNotNull(taken.findViewById(R.id.reLogin));

		post("/mobile/phone/sendPhoneCode", "phone=13900000002");
		Intent intent = new Intent().putExtra("phone", "13900000002");
		RegisterVerifyCodeActivity verify = Robolectric.buildActivity(RegisterVerifyCodeActivity.class, intent).setup().get();
		type(verify, R.id.edit_code, server.codeFor("13900000002") + "0");
		click(verify, R.id.button_commit);
		await(() -> "验证码错误".equals(text(verify, R.id.error_info_text)));
		assertFalse(verify.isFinishing());

		intent.putExtra("code", server.codeFor("13900000002"));
		RegisterPasswordActivity password = Robolectric.buildActivity(RegisterPasswordActivity.class, intent).setup().get();
		View first = password.findViewById(R.id.reg_password_edt);
		String[][] refused = { { "abc", "最少6个字符" }, { "123456", "您的密码过于简单，请重新输入" }, { "abcdef", "密码强度太弱" } };
		for (String[] rule : refused) {
			type(password, R.id.reg_password_edt, rule[0]);
			password.onFocusChange(first, false);
			assertEquals(rule[1], text(password, R.id.error_password));
		}
		type(password, R.id.reg_password_edt, "abc123");
		type(password, R.id.reg_passwordd_edt, "abc124");
		password.onFocusChange(password.findViewById(R.id.reg_passwordd_edt), false);
		assertEquals("两次输入密码不一致", text(password, R.id.error_password));
		assertFalse(password.findViewById(R.id.reg_ok).isEnabled());
		// the first password changed after the confirmation matched is not sent
		type(password, R.id.reg_passwordd_edt, "abc123");
		type(password, R.id.reg_password_edt, "abc124");
		click(password, R.id.reg_ok);
		assertTrue(password.findViewById(R.id.reg_ok).isEnabled());
	}

	@Test
	public void signedInViewShowsTheAccountAndSwitchesAccount() throws Exception {
		JSONObject account = registerAccount("13700000003", "abc12345");
		signIn(account);
		UserCenterActivity center = openUserCenter().get();
		assertEquals("13700000003", text(center, R.id.username_text));
		assertEquals("Acme帐号：" + account.getString("uid"), text(center, R.id.userid_text));
		ImageView avatar = (ImageView) center.findViewById(R.id.portrait_img);
		await(() -> avatar.getDrawable() instanceof BitmapDrawable);

		click(center, R.id.logout_change_button);
		assertEquals(List.of("logout 1"), heard);
		assertEquals("", AccountSharedPreferencesManager.getInstance(host).getUid());
		assertNotNull(center.findViewById(R.id.button_login));
		assertFalse(center.isFinishing());
	}

	@Test
	public void logOut() throws Exception {
		signIn(registerAccount("13700000003", "abc12345"));
		UserCenterActivity center = openUserCenter().get();
		click(center, R.id.logout_button);
		click(center, R.id.logout_button_true);
		assertTrue(center.isFinishing());
		assertEquals(List.of("logout 0"), heard);
		assertEquals("", AccountSharedPreferencesManager.getInstance(host).getUid());
	}

	private static WebView webView(Activity activity) {
		return (WebView) ((FrameLayout) activity.findViewById(R.id.content)).getChildAt(0);
	}

	private static void assertServed(String url) throws IOException {
		assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
	}

	@Test
	public void helpAgreementsAndWebPages() throws Exception {
		UserCenterActivity center = openUserCenter().get();
		click(center, R.id.abs_next);
		SipHelpActivity help = open(SipHelpActivity.class);
		assertEquals("帮助", text(help, R.id.title));
		assertEquals(BASE + "/help.html", shadowOf(webView(help)).getLastLoadedUrl());
		assertServed(BASE + "/help.html");

		click(center, R.id.tv_getPwd);
		assertEquals(BASE + "/findpwd.html", shadowOf(webView(open(RegWebsiteActivity.class))).getLastLoadedUrl());
		assertServed(BASE + "/findpwd.html");

		click(center, R.id.tv_register);
		RegisterInputPhoneActivity input = open(RegisterInputPhoneActivity.class);
		click(input, R.id.reg_serviceagreement);
		SipLicensActivity agreement = open(SipLicensActivity.class);
		assertEquals("服务协议", text(agreement, R.id.abs_title));
		assertTrue(text(agreement, R.id.siplicens).startsWith("服务协议"));
		click(input, R.id.reg_privcystatement);
		assertEquals("隐私声明", text(open(SipLicensActivity.class), R.id.abs_title));

		click(input, R.id.abs_next);
		RegWebsiteActivity web = open(RegWebsiteActivity.class);
		assertEquals(BASE + "/reg.html", shadowOf(webView(web)).getLastLoadedUrl());
		assertServed(BASE + "/reg.html");
		click(web, R.id.abs_next);
		assertTrue(web.isFinishing());
	}
}
