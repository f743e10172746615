package server;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the account server (com.selbebex, a sign-in service): phone check (JSONP), SMS
 * codes (kept, not sent: codeFor reads them), code check, registration by phone, log-in (a name
 * with CAPTCHA_AFTER failed tries must pass the captcha of its cookie), captcha and avatar images
 * and the web pages the app links to. Accounts are kept in memory, their user name is the phone.
 */
public class AccountServer extends StubServer {
	public static final int PORT = 18082;
	static final int CAPTCHA_AFTER = 2;
	static final long RESEND_MILLIS = 60 * 1000;
	/** 7-segment bits (a..g) of each digit, for the captcha image */
	static final int[] SEGMENTS = { 0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F };
	static final Pattern AVATAR = Pattern.compile("/member/avatar/(\\d+)/(\\d+)_big\\.jpg");
	static final Map<String, String> PAGES = Map.of("/reg.html", "网页注册：请在手机上用手机号注册。",
			"/findpwd.html", "找回密码：请用注册手机号重新注册或联系客服。", "/help.html", "帮助：登录、注册与找回密码。");

	static final class Account {
		String password, uid, passid, token, sec;
	}

	private final Map<String, Account> accounts = new ConcurrentHashMap<String, Account>();
	private final Map<String, String> codes = new ConcurrentHashMap<String, String>();
	private final Map<String, Long> codeSent = new ConcurrentHashMap<String, Long>();
	private final Map<String, Integer> failures = new ConcurrentHashMap<String, Integer>();
	private final Map<String, String> captchas = new ConcurrentHashMap<String, String>();
	private final SecureRandom random = new SecureRandom();
	/** pass ids are decimal digits in int range, as the signed-in view reads them */
	private final AtomicInteger nextPassid = new AtomicInteger(1000001);
	public volatile String lastCaptcha;

	public AccountServer() throws IOException {
		super(PORT);
	}

	/** the SMS code last "sent" to a phone */
	public String codeFor(String phone) {
		return codes.get(phone);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> p = params(exchange);
		try {
			switch (path) {
			case "/api/check/jsonp":
				send(exchange, p.get("callback") + "(" + checkPhone(p.get("value")) + ")");
				return;
			case "/mobile/phone/sendPhoneCode":
			case "/mobile/phone/sendPhoneCode/sms":
				send(exchange, sendCode(p.get("phone")));
				return;
			case "/mobile/phone/checkPhoneCode":
				send(exchange, codeMatches(p.get("phone"), p.get("code")) ? "200.0" : "400.0");
				return;
			case "/mobile/phone/reg":
				sendJson(exchange, register(p));
				return;
			case "/mobile/login":
				sendJson(exchange, login(p, cookie(exchange)));
				return;
			case "/check_code.php":
				captcha(exchange);
				return;
			}
			Matcher avatar = AVATAR.matcher(path);
			if (avatar.matches() && hasPassid(avatar.group(2))
					&& Long.parseLong(avatar.group(1)) == Long.parseLong(avatar.group(2)) / 3000 + 1) {
				send(exchange, 200, "image/jpeg", image(64, 64, new Color(avatar.group(2).hashCode() & 0xFFFFFF), "", "jpg"));
			} else if (PAGES.containsKey(path)) {
				send(exchange, 200, "text/html; charset=utf-8",
						("<html><body><p>" + PAGES.get(path) + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
			} else {
				send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	/** 0 free, 1 not a phone number, 3 taken */
	private int checkPhone(String phone) {
		if (phone == null || !phone.matches("1\\d{10}")) {
			return 1;
		}
		return accounts.containsKey(phone) ? 3 : 0;
	}

	private String sendCode(String phone) {
		int check = checkPhone(phone);
		if (check != 0) {
			return check == 1 ? "300.0" : "400.0";
		}
		Long sent = codeSent.get(phone);
		if (sent != null && System.currentTimeMillis() - sent < RESEND_MILLIS) {
			return "400.1";
		}
		codes.put(phone, String.format("%06d", random.nextInt(1000000)));
		codeSent.put(phone, System.currentTimeMillis());
		return "200.0";
	}

	private boolean codeMatches(String phone, String code) {
		return phone != null && code != null && code.equals(codes.get(phone));
	}

	private boolean hasPassid(String passid) {
		for (Account account : accounts.values()) {
			if (account.passid.equals(passid)) {
				return true;
			}
		}
		return false;
	}

	private JSONObject register(Map<String, String> p) throws JSONException {
		String phone = p.get("phone");
		String password = p.get("password");
		if (!codeMatches(phone, p.get("validate"))) {
			return status(1, "验证码错误");
		}
		if (accounts.containsKey(phone)) {
			return status(1, "该手机号已注册");
		}
		if (password == null || password.length() < 6 || password.length() > 16) {
			return status(1, "密码应为6-16个字符");
		}
		Account account = new Account();
		account.password = password;
		account.passid = String.valueOf(nextPassid.getAndIncrement());
		account.uid = String.valueOf(accounts.size() + 10001);
		account.sec = Long.toHexString(random.nextLong());
		accounts.put(phone, account);
		codes.remove(phone);
		return signedIn(phone, account, "注册成功");
	}

	private JSONObject login(Map<String, String> p, String cookie) throws JSONException {
		String name = String.valueOf(p.get("username"));
		int failed = failures.getOrDefault(name, 0);
		if (failed >= CAPTCHA_AFTER) {
			String code = p.get("code");
			String expected = cookie == null ? null : captchas.remove(cookie);
			if (code == null || code.isEmpty() || !code.equals(expected)) {
				return status(2, code == null || code.isEmpty() ? "请输入验证码" : "验证码错误");
			}
		}
		Account account = accounts.get(name);
		if (account == null || !account.password.equals(p.get("password"))) {
			failures.put(name, failed + 1);
			return status(1, "用户名或密码错误");
		}
		failures.remove(name);
		return signedIn(name, account, "登录成功");
	}

	private JSONObject signedIn(String name, Account account, String msg) throws JSONException {
		account.token = UUID.randomUUID().toString();
		return status(0, msg).put("uid", account.uid).put("passid", account.passid).put("token", account.token)
				.put("sec", account.sec).put("username", name);
	}

	private static JSONObject status(int sts, String msg) throws JSONException {
		return new JSONObject().put("sts", String.valueOf(sts)).put("msg", msg);
	}

	private static String cookie(HttpExchange exchange) {
		String header = exchange.getRequestHeaders().getFirst("Cookie");
		Matcher m = Pattern.compile("cid=([\\w-]+)").matcher(header == null ? "" : header);
		return m.find() ? m.group(1) : null;
	}

	/** a new 4-digit captcha for the cookie's session (a new session if none) */
	private void captcha(HttpExchange exchange) throws IOException {
		String cid = cookie(exchange);
		if (cid == null) {
			cid = UUID.randomUUID().toString();
			exchange.getResponseHeaders().add("Set-Cookie", "cid=" + cid + "; Path=/");
		}
		String code = String.format("%04d", random.nextInt(10000));
		captchas.put(cid, code);
		lastCaptcha = code;
		send(exchange, 200, "image/png", image(80, 30, Color.WHITE, code, "png"));
	}

	/** a solid image with the digits drawn as 7-segment bars */
	static byte[] image(int width, int height, Color background, String digits, String format) throws IOException {
		BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(background);
		g.fillRect(0, 0, width, height);
		g.setColor(Color.BLACK);
		for (int i = 0; i < digits.length(); i++) {
			int x = 6 + i * 18, y = 4, bits = SEGMENTS[digits.charAt(i) - '0'];
			int[][] bars = { { x, y, 12, 3 }, { x + 9, y, 3, 11 }, { x + 9, y + 11, 3, 11 }, { x, y + 19, 12, 3 },
					{ x, y + 11, 3, 11 }, { x, y, 3, 11 }, { x, y + 10, 12, 3 } };
			for (int s = 0; s < 7; s++) {
				if ((bits >> s & 1) != 0) {
					g.fillRect(bars[s][0], bars[s][1], bars[s][2], bars[s][3]);
				}
			}
		}
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, format, out);
		return out.toByteArray();
	}

	private static void sendJson(HttpExchange exchange, JSONObject json) throws IOException {
		send(exchange, 200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
	}
}
