import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Build step: pins aapt's resource ids to the ones the code gives.
 * <p>
 * {@code generate <dir> [<library res>...]} reads the literal ids of cn.v6.sixrooms.R, com.selbebex.R,
 * com.d.share.ShareResources and com.a.a.AttrIds and writes {@code <dir>/values/public.xml} for
 * every resource src/main/res (and a library's res) defines (one that no class gives gets a number above theirs), and
 * {@code <dir>/values/ids.xml} declaring each pinned id.
 * <p>
 * {@code verify <R.java>} fails where aapt's generated R gives one of those names another number,
 * or gives one of those numbers to another name.
 */
public class PublicIds {

	static final String SRC = "src/main/java/";
	static final String RES = "src/main/res";
	static final Pattern FIELD = Pattern.compile("static final int (\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+)\\s*;");
	static final Pattern NESTED = Pattern.compile("static final class (\\w+)");
	static final Pattern ARRAY = Pattern.compile("static final int\\[\\] (\\w+)\\s*=\\s*\\{([^}]*)\\}");
	static final Pattern NEW_ID = Pattern.compile("@\\+id/(\\w+)");

	/** type -> name -> id, as the code gives them. */
	static final Map<String, Map<String, Integer>> given = new TreeMap<>();

	public static void main(String[] args) throws Exception {
		readRClass(SRC + "cn/v6/sixrooms/R.java");
		readRClass(SRC + "com/selbebex/R.java");
		readRClass(SRC + "com/d/share/ShareResources.java");
		readAttrIds(SRC + "com/a/a/AttrIds.java");
		checkNumbersUnique();
		if (args[0].equals("generate")) {
			generate(new File(args[1]), Arrays.copyOfRange(args, 2, args.length));
		} else {
			verify(Path.of(args[1]));
		}
	}

	static String typeOf(String nested) {
		switch (nested) {
		case "DrawableRes": return "drawable";
		case "StringRes": return "string";
		default: return nested;
		}
	}

	static void put(String type, String name, int id, String from) {
		Integer old = given(type).put(name, id);
		if (old != null && old != id) {
			fail(type + "/" + name + " is given as 0x" + Integer.toHexString(old) + " and as 0x"
					+ Integer.toHexString(id) + " (" + from + ")");
		}
	}

	static Map<String, Integer> given(String type) {
		return given.computeIfAbsent(type, t -> new TreeMap<>());
	}

	static void readRClass(String file) throws IOException {
		String type = null;
		for (String line : Files.readAllLines(Path.of(file), StandardCharsets.UTF_8)) {
			Matcher nested = NESTED.matcher(line);
			if (nested.find()) {
				type = typeOf(nested.group(1));
				continue;
			}
			Matcher field = FIELD.matcher(line);
			// styleable offsets are positions, not ids; tag keys are no resource
			if (type != null && field.find() && !type.equals("styleable") && !type.equals("tag")) {
				put(type, field.group(1), Integer.decode(field.group(2)), file);
			}
		}
	}

	/** AttrIds gives each view's attribute ids in an array and each attribute's name by its offset. */
	static void readAttrIds(String file) throws IOException {
		String text = Files.readString(Path.of(file));
		Map<String, int[]> arrays = new TreeMap<>();
		Matcher array = ARRAY.matcher(text);
		while (array.find()) {
			String[] parts = array.group(2).split(",");
			int[] ids = new int[parts.length];
			for (int i = 0; i < parts.length; i++) {
				ids[i] = Integer.decode(parts[i].trim());
			}
			arrays.put(array.group(1), ids);
		}
		Matcher field = FIELD.matcher(text);
		while (field.find()) {
			String name = field.group(1);
			for (Map.Entry<String, int[]> e : arrays.entrySet()) {
				if (name.startsWith(e.getKey() + "_")) {
					put("attr", name.substring(e.getKey().length() + 1),
							e.getValue()[Integer.decode(field.group(2))], file);
				}
			}
		}
	}

	static void checkNumbersUnique() {
		for (Map.Entry<String, Map<String, Integer>> t : given.entrySet()) {
			Map<Integer, String> byId = new TreeMap<>();
			for (Map.Entry<String, Integer> e : t.getValue().entrySet()) {
				String other = byId.put(e.getValue(), e.getKey());
				if (other != null) {
					fail(t.getKey() + " 0x" + Integer.toHexString(e.getValue()) + " is given to " + other
							+ " and to " + e.getKey());
				}
			}
		}
	}

	/** The resources src/main/res defines, by type; ids declared with @+id apart. */
	static Map<String, Set<String>> defined = new TreeMap<>();
	static Set<String> newIds = new TreeSet<>();

	static void define(String type, String name) {
		defined.computeIfAbsent(type, t -> new TreeSet<>()).add(name);
	}

	static void readRes(File res) throws Exception {
		File[] dirs = res.listFiles();
		if (dirs == null) {
			return;
		}
		for (File dir : dirs) {
			String type = dir.getName().split("-")[0];
			File[] files = dir.listFiles();
			if (files == null) {
				continue;
			}
			for (File f : files) {
				if (type.equals("values")) {
					readValues(f);
					continue;
				}
				define(type, f.getName().replaceFirst("\\..*$", ""));
				if (f.getName().endsWith(".xml")) {
					Matcher m = NEW_ID.matcher(Files.readString(f.toPath()));
					while (m.find()) {
						newIds.add(m.group(1));
					}
				}
			}
		}
	}

	static void readValues(File f) throws Exception {
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f).getDocumentElement();
		NodeList nodes = root.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node n = nodes.item(i);
			if (!(n instanceof Element)) {
				continue;
			}
			Element e = (Element) n;
			String tag = e.getTagName();
			String name = e.getAttribute("name");
			switch (tag) {
			case "item":
				define(e.getAttribute("type"), name);
				break;
			case "string-array":
			case "integer-array":
				define("array", name);
				break;
			case "declare-styleable":
				NodeList attrs = e.getElementsByTagName("attr");
				for (int j = 0; j < attrs.getLength(); j++) {
					String attr = ((Element) attrs.item(j)).getAttribute("name");
					if (!attr.startsWith("android:")) {
						define("attr", attr);
					}
				}
				break;
			case "eat-comment":
			case "public":
				break;
			default:
				define(tag, name);
			}
		}
	}

	/** extraRes: the res folders of libraries that aapt compiles with the app's. */
	static void generate(File out, String[] extraRes) throws Exception {
		readRes(new File(RES));
		for (String res : extraRes) {
			readRes(new File(res));
		}
		for (String id : newIds) {
			define("id", id);
		}
		StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
		StringBuilder ids = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
		for (Map.Entry<String, Map<String, Integer>> t : given.entrySet()) {
			Set<String> names = defined.getOrDefault(t.getKey(), Set.of());
			// a resource no class gives is numbered above the given ones, so aapt never hands it a
			// number the code reserves for another name
			Map<String, Integer> pinned = new TreeMap<>(t.getValue());
			int next = pinned.values().stream().max(Integer::compare).orElse(0) + 1;
			for (String name : names) {
				if (!pinned.containsKey(name)) {
					pinned.put(name, next++);
				}
			}
			for (Map.Entry<String, Integer> e : pinned.entrySet()) {
				if (!names.contains(e.getKey())) {
					continue;
				}
				pub.append("  <public type=\"").append(t.getKey()).append("\" name=\"").append(e.getKey())
						.append("\" id=\"0x").append(Integer.toHexString(e.getValue())).append("\"/>\n");
				if (t.getKey().equals("id")) {
					ids.append("  <item type=\"id\" name=\"").append(e.getKey()).append("\"/>\n");
				}
			}
		}
		File values = new File(out, "values");
		values.mkdirs();
		Files.writeString(new File(values, "public.xml").toPath(), pub + "</resources>\n");
		Files.writeString(new File(values, "ids.xml").toPath(), ids + "</resources>\n");
	}

	static void verify(Path rJava) throws IOException {
		Map<String, Map<String, Integer>> built = new TreeMap<>();
		String type = null;
		for (String line : Files.readAllLines(rJava)) {
			Matcher nested = NESTED.matcher(line);
			if (nested.find()) {
				type = nested.group(1);
				continue;
			}
			Matcher field = FIELD.matcher(line);
			if (type != null && !type.equals("styleable") && field.find()) {
				built.computeIfAbsent(type, t -> new TreeMap<>()).put(field.group(1), Integer.decode(field.group(2)));
			}
		}
		List<String> errors = new ArrayList<>();
		for (Map.Entry<String, Map<String, Integer>> t : given.entrySet()) {
			Map<String, Integer> ours = built.getOrDefault(t.getKey(), Map.of());
			Map<Integer, String> byId = new TreeMap<>();
			ours.forEach((name, id) -> byId.put(id, name));
			for (Map.Entry<String, Integer> e : t.getValue().entrySet()) {
				Integer id = ours.get(e.getKey());
				String holder = byId.get(e.getValue());
				if (id != null && !id.equals(e.getValue())) {
					errors.add(t.getKey() + "/" + e.getKey() + " is 0x" + Integer.toHexString(e.getValue())
							+ " in the code and 0x" + Integer.toHexString(id) + " in aapt's R");
				} else if (id == null && holder != null) {
					errors.add(t.getKey() + " 0x" + Integer.toHexString(e.getValue()) + " is " + e.getKey()
							+ " in the code and " + holder + " in aapt's R");
				}
			}
		}
		if (!errors.isEmpty()) {
			fail(String.join("\n", errors));
		}
	}

	static void fail(String message) {
		System.err.println("PublicIds: " + message);
		System.exit(1);
	}
}
